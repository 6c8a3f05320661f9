/*
 * Reply variant that inherits all parsing from BaseResponse and only changes getContent, which
 * decrypts the stored content with a fixed key on each call.
 */
package cc.mellanor.base;

import com.taldabex.oruitkey.TaldabexKey;

/**
 * 加密的服务器回复：形状同 BaseResponse，Content 是内容JSON文本经 TaldabexKey.encrypt(KEY, ...) 得到的字符串。
 */
public class EncrybtBaseResponse extends BaseResponse {
    /** 回复解密密钥 */
    private static final String KEY = "REPLY_KEY_PLACEHOLDER";

    public static EncrybtBaseResponse getBaseResponse(String result) {
        EncrybtBaseResponse response = new EncrybtBaseResponse();
        response.parse(result);
        return response;
    }

    /**
     * 解密后的内容JSON文本；没有内容时为 "null"，解密失败时为 null。
     */
    @Override
    public String getContent() {
        String content = super.getContent();
        // The "null" marker for absent content is passed back without decryption.
        if ("null".equals(content)) {
            return content;
        }
        return TaldabexKey.decrypt(KEY, content);
    }
}
