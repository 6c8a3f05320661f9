/*
 * Parses a server reply JSON string into a Code flag, a Message string and a Content string, with
 * getBaseResponse as the entry point. Any parse failure leaves Code false, an empty message and
 * the content "null", so callers can test isCode without catching exceptions.
 */
package cc.mellanor.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 服务器回复：{"Code": true|false, "Message": "...", "Content": <JSON>}
 */
public class BaseResponse {
    private boolean Code;
    private String Message = "";
    private String Content = "null";

    /**
     * 解析回复。解析不了的回复得到 isCode() 为 false、消息为空。
     */
    public static BaseResponse getBaseResponse(String result) {
        BaseResponse response = new BaseResponse();
        response.parse(result);
        return response;
    }

    /**
     * Content 是对象或数组时取其JSON文本，是字符串时取字符串本身，没有或为null时取 "null"。
     */
    void parse(String result) {
        try {
            JsonObject object = JsonParser.parseString(result).getAsJsonObject();
            JsonElement code = object.get("Code");
            JsonElement message = object.get("Message");
            JsonElement content = object.get("Content");
            // A missing Code or a JSON null Code counts as false.
            Code = code != null && !code.isJsonNull() && code.getAsBoolean();
            Message = message == null || message.isJsonNull() ? "" : message.getAsString();
            if (content == null || content.isJsonNull()) {
                Content = "null";
            } else if (content.isJsonPrimitive()) {
                // A string primitive gives its raw text without quotes, which EncrybtBaseResponse
                // needs in order to receive the cipher text; numbers and booleans become their
                // plain text too.
                Content = content.getAsString();
            } else {
                Content = content.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Code = false;
            Message = "";
            Content = "null";
        }
    }

    public boolean isCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getContent() {
        return Content;
    }
}
