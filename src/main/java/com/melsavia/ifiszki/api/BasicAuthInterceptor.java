package com.melsavia.ifiszki.api;

import a.d.b.a.f;
import a.d.b.a.h;
import a.d.b.a.i;
import a.d.b.j;

import java.io.IOException;

/**
 * Adds HTTP basic authentication to every request.
 */
public class BasicAuthInterceptor implements h {

    @Override
    public final i a(j request, byte[] body, f execution) throws IOException {
        // New credentials are built for each request and attached before it is passed on.
        a.d.b.c authDto = new a.d.b.c("android", "YOUR_API_PASSWORD");
        request.b().a(authDto);

        return execution.a(request, body);
    }

}
