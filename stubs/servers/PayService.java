package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the pay server's subscription endpoints, a billing stand-in: it holds no purchase
 * until a test's own call to {@link #addPurchase} puts one in, so every subscription asked about
 * is unpaid unless a purchase with that token, product and package is held and not expired.
 */
public class PayService implements HttpHandler {

    private static final class Purchase {
        final String pkg;
        final String prodId;
        final long endTimeOfPeriod;
        final String amount;
        final String currency;
        final String orderNo;

        Purchase(String pkg, String prodId, long endTimeOfPeriod, String amount, String currency, String orderNo) {
            this.pkg = pkg;
            this.prodId = prodId;
            this.endTimeOfPeriod = endTimeOfPeriod;
            this.amount = amount;
            this.currency = currency;
            this.orderNo = orderNo;
        }
    }

    private final Map<String, Purchase> purchasesByToken = new ConcurrentHashMap<>();

    public void addPurchase(String pkg, String prodId, String purchaseToken, long endTimeOfPeriod, String amount, String currency) {
        purchasesByToken.put(purchaseToken, new Purchase(pkg, prodId, endTimeOfPeriod, amount, currency,
                "GPA." + Integer.toHexString(purchaseToken.hashCode())));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request;
        try {
            request = JsonParser.parseString(StandInServer.readBody(exchange)).getAsJsonObject();
        } catch (Exception e) {
            StandInServer.answer(exchange, 400, "{\"code\":\"4000\",\"msg\":\"body is not a JSON object\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("msg", "success");
        if (path.endsWith("/api/v3/order/querySubscriptions")) {
            answer.add("data", v3(request));
        } else if (path.endsWith("/publish/querySubStatus.do")) {
            answer.add("data", older(request));
        } else {
            StandInServer.answer(exchange, 404, "{\"code\":\"4004\",\"msg\":\"no such endpoint\"}");
            return;
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }

    private Purchase held(String pkg, String prodId, String token) {
        Purchase purchase = token == null ? null : purchasesByToken.get(token);
        return purchase != null && purchase.pkg.equals(pkg) && purchase.prodId.equals(prodId) ? purchase : null;
    }

    private JsonObject v3(JsonObject request) {
        JsonArray orders = new JsonArray();
        String pkg = string(request, "pkg");
        for (JsonElement element : request.getAsJsonArray("subscribeList")) {
            JsonObject item = element.getAsJsonObject();
            String token = string(item, "purchaseToken");
            Purchase purchase = held(pkg, string(item, "prodId"), token);
            if (purchase == null) {
                continue;
            }
            JsonObject order = new JsonObject();
            order.addProperty("amount", purchase.amount);
            order.addProperty("currency", purchase.currency);
            order.addProperty("endTimeOfPeriod", purchase.endTimeOfPeriod);
            order.addProperty("orderNo", purchase.orderNo);
            order.addProperty("prodId", purchase.prodId);
            order.addProperty("userId", string(request, "aid"));
            order.addProperty("purchaseToken", token);
            order.addProperty("isExpired", purchase.endTimeOfPeriod < System.currentTimeMillis() ? 1 : 0);
            orders.add(order);
        }
        JsonObject data = new JsonObject();
        data.add("payOrderDtoList", orders);
        return data;
    }

    private JsonArray older(JsonObject request) {
        JsonArray statuses = new JsonArray();
        String pkg = string(request, "pkg");
        for (JsonElement element : request.getAsJsonArray("spList")) {
            JsonObject item = element.getAsJsonObject();
            String token = string(item, "purchaseToken");
            Purchase purchase = held(pkg, string(item, "subscriptionId"), token);
            boolean active = purchase != null && purchase.endTimeOfPeriod >= System.currentTimeMillis();
            JsonObject status = new JsonObject();
            status.addProperty("subscriptionId", string(item, "subscriptionId"));
            status.addProperty("purchaseToken", token);
            status.addProperty("status", active ? 1 : 0);
            status.addProperty("expiresDate", purchase == null ? 0 : purchase.endTimeOfPeriod);
            statuses.add(status);
        }
        return statuses;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
