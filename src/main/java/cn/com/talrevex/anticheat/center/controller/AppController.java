/*
 * Answers requests to the root path with a fixed Chinese text line, written directly as the
 * response body.
 */
package cn.com.talrevex.anticheat.center.controller;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping
public class AppController {

    @ResponseBody
    @RequestMapping("/")
    public String index(HttpServletResponse response){

        // Asks for UTF-8 output because the returned text is non-ASCII.
        response.setCharacterEncoding("utf-8");

        return "你的舒服,就是我最大的动力.";

    }


}
