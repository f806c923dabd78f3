/*
 * Spring REST-client interceptor that writes a fixed user name and password into the Authorization
 * header of each outgoing request.
 */
package com.melsavia.ifiszki.api;

import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;

/**
 * Adds HTTP basic authentication to every request.
 */
public class BasicAuthInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public final ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        HttpBasicAuthentication authDto = new HttpBasicAuthentication("android", "YOUR_API_PASSWORD");
        request.getHeaders().setAuthorization(authDto);

        // Hands the changed request and the unchanged body to the rest of the chain, which sends
        // it and returns the response.
        return execution.execute(request, body);
    }

}
