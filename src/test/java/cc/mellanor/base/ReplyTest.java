/*
 * Parses raw reply text through the two getBaseResponse factories, with no screen or server
 * involved. Replies are JSON objects with Code, Message and Content. Content is expected back as
 * JSON text, and a reply that is not JSON at all reads as not Code with an empty message. The
 * encrypted variant must decrypt a string Content into the same JSON text the plain variant
 * returns.
 */
package cc.mellanor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply wrappers every screen reads its server's answers through. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    @Test
    public void goodReplyGivesItsContentAsJsonText() {
        BaseResponse r = BaseResponse.getBaseResponse("{\"Code\":true,\"Message\":\"\",\"Content\":{\"timestamp\":\"17\"}}");
        assertTrue(r.isCode());
        assertEquals("{\"timestamp\":\"17\"}", r.getContent());
    }

    @Test
    public void refusedOrBrokenReplyIsNotCodeAndKeepsTheMessage() {
        BaseResponse refused = BaseResponse.getBaseResponse("{\"Code\":false,\"Message\":\"密码错误\",\"Content\":null}");
        assertFalse(refused.isCode());
        assertEquals("密码错误", refused.getMessage());
        // A null Content comes back as the text null, not a Java null.
        assertEquals("null", refused.getContent());

        BaseResponse broken = BaseResponse.getBaseResponse("<html>502</html>");
        assertFalse(broken.isCode());
        assertEquals("", broken.getMessage());
    }

    @Test
    public void encryptedReplyIsDecrypted() {
        // {"timestamp":"17"}, DES-encrypted with the reply key
        EncrybtBaseResponse r = EncrybtBaseResponse.getBaseResponse("{\"Code\":true,\"Message\":\"\",\"Content\":\"qa/jgZeDDwbYzVLnTI8SPHTe4kTf4sdT\"}");
        assertTrue(r.isCode());
        assertEquals("{\"timestamp\":\"17\"}", r.getContent());
        // A reply with no Content key at all also gives the text null.
        assertEquals("null", EncrybtBaseResponse.getBaseResponse("{\"Code\":false,\"Message\":\"x\"}").getContent());
    }
}
