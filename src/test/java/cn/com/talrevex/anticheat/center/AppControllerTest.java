/*
 * Requests the root path and checks that the answer declares a UTF-8 charset and that its bytes
 * decode under UTF-8 to the expected Chinese text.
 */
package cn.com.talrevex.anticheat.center;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

class AppControllerTest extends ServiceTestSupport {

    @Test
    void indexAnswersItsTextInUtf8() {
        ResponseEntity<byte[]> answer = rest.getForEntity("/", byte[].class);
        assertEquals("UTF-8", answer.getHeaders().getContentType().getCharset().name());
        assertEquals("你的舒服,就是我最大的动力.", new String(answer.getBody(), java.nio.charset.StandardCharsets.UTF_8));
    }
}
