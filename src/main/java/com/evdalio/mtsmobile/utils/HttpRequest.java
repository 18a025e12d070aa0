/*
 * Wraps one HTTP GET. The constructor parses the address, prepare() opens the connection and sets
 * the method, and sendAndReadString() checks the status, reads the whole body into memory and
 * disconnects. prepare() has to come before sendAndReadString(), and each prepare() opens a new
 * connection.
 */
package com.evdalio.mtsmobile.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request whose answer is read back as one UTF-8 string. An answer other than 200 throws.
 */
public class HttpRequest {

    private final URL url;
    private HttpURLConnection connection;

    public HttpRequest(String url) throws IOException {
        // A malformed address throws MalformedURLException, which is an IOException, here at
        // construction.
        this.url = new URL(url);
    }

    public HttpRequest prepare() throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // Returns this so the calls chain as new HttpRequest(u).prepare().sendAndReadString().
        return this;
    }

    public String sendAndReadString() throws IOException {
        try {
            // getResponseCode() sends the request. Any status other than 200, other 2xx codes
            // included, ends in an IOException that names the code and the address.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Erro no Servidor: " + connection.getResponseCode() + " " + url);
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte data[] = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            // The bytes are collected whole before decoding, so a multi-byte character split
            // across two 4096-byte reads still decodes intact.
            return output.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
