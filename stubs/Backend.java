/*
 * Stand-in for the app's backend, which can't be had here; not the real service. It serves the
 * sign-in rows of a JSON data file (there is no password check) and its lists, filtered by the
 * establishmentId and userId they are asked for; it records each on-site payment request as an
 * unpaid membership of that user, and answers every online charge unpaid, as the card processors
 * behind the real backend are billing services that are not rebuilt here.
 *
 * Start: java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/Backend.java stubs/data.json [port]
 */
package com.lanvaria.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    private final JsonObject data;
    private final HttpServer server;

    public Backend(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new Backend(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String list = path.replaceFirst("^/lists/", "");
        int status = 200;
        String answer;
        if (path.equals("/login")) {
            answer = data.get("login").toString();
        } else if (!list.equals(path) && data.has(list)) {
            answer = rowsOf(list, form.get("establishmentId"), form.get("userId")).toString();
        } else if (path.equals("/paymentPhysical")) {
            answer = paymentPhysical(form);
        } else if (path.equals("/charge")) {
            String gateway = form.containsKey("publicKey") ? "Kushki (" + form.get("publicKey") + ")" : "la plataforma " + form.get("platform");
            answer = "Pago de " + form.get("price") + " con " + gateway + " no aprobado";
        } else {
            status = 404;
            answer = "No existe " + path;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // The rows of a list whose establishmentId and userId, where a row has them, are the ones asked for
    private JsonArray rowsOf(String list, String establishmentId, String userId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if ((!row.has("establishmentId") || row.get("establishmentId").getAsString().equals(establishmentId))
                    && (!row.has("userId") || row.get("userId").getAsString().equals(userId))) {
                rows.add(row);
            }
        }
        return rows;
    }

    // Records the request among the user's unpaid memberships, nothing paid yet
    private String paymentPhysical(Map<String, String> form) {
        for (JsonElement membership : rowsOf("memberships", form.get("establishmentId"), null)) {
            if (membership.getAsJsonObject().get("id").getAsString().equals(form.get("membershipId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("establishmentId", form.get("establishmentId"));
                row.addProperty("userId", form.get("userId"));
                row.addProperty("insDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                row.addProperty("lessonName", membership.getAsJsonObject().get("name").getAsString());
                row.addProperty("price", form.get("price"));
                row.addProperty("paid", "0");
                row.addProperty("amount", form.get("price"));
                data.getAsJsonArray("unpaidMemberships").add(row);
                return "Solicitud de pago en sede registrada: " + row.get("lessonName").getAsString();
            }
        }
        return "La membresía " + form.get("membershipId") + " no existe en esta sede";
    }
}
