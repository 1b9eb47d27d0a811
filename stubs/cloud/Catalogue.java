/*
 * Stand-in for the cloud's appliance catalogue: a small data set of appliance categories, their
 * brands and models (answered on the socket) and the air-conditioner IR libraries an AC plug can
 * drive (answered on HTTP, GET api/appliance/models), so that adding an appliance can go category
 * -> brand -> model -> added appliance; and the keys of some models, which a custom appliance's panel shows.
 */
package cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.valrerix.smarthome.socket.entity.nano.ApplianceBrand;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.socket.entity.nano.ApplianceKey;
import com.valrerix.smarthome.socket.entity.nano.ApplianceModel;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    /** Category code, name, then each brand as "code:name:model code/model name,...". */
    private static final String[][] CATEGORIES = {
            {"water_heater", "Water heater", "acme:Acme:AW-50/AW 50 litre,AW-80/AW 80 litre", "nordi:Nordi:N-1/N one"},
            {"air_purifier", "Air purifier", "acme:Acme:AP-2/AP two"},
    };

    /** The AC IR libraries, by brand, with their models. */
    private static final String[][] AC_LIBRARIES = {
            {"Acme", "AC-100", "AC-200"},
            {"Nordi", "NC-7"},
    };

    /** Brand code, model code, then each key of the model as "key id/key code/key name". */
    private static final String[][] KEYS = {
            {"acme", "AW-50", "7/power/Power"},
            {"acme", "AW-80", "7/power/Power", "8/warmer/Warmer"},
    };

    private Catalogue() {
    }

    /** Command 1112: every category. */
    static ListApplianceCategoriesResponse categories() {
        ListApplianceCategoriesResponse response = new ListApplianceCategoriesResponse();
        response.categories = new ApplianceCategory[CATEGORIES.length];
        for (int i = 0; i < CATEGORIES.length; i++) {
            response.categories[i] = new ApplianceCategory().setCategoryId(i + 1)
                    .setCategoryCode(CATEGORIES[i][0]).setCategoryName(CATEGORIES[i][1]);
        }
        return response;
    }

    /** Command 1114: the brands of the asked category, each with its models. */
    static ListApplianceBrandsResponse brands(ListApplianceBrandsRequest request) {
        List<ApplianceBrand> brands = new ArrayList<>();
        for (String[] category : CATEGORIES) {
            if (!category[0].equals(request.categoryCode)) {
                continue;
            }
            for (String entry : Arrays.copyOfRange(category, 2, category.length)) {
                String[] parts = entry.split(":", 3);
                ApplianceBrand brand = new ApplianceBrand().setBrandId(brands.size() + 1).setBrandCode(parts[0]).setBrandName(parts[1]);
                String[] models = parts[2].split(",");
                brand.models = new ApplianceModel[models.length];
                for (int i = 0; i < models.length; i++) {
                    String[] model = models[i].split("/");
                    brand.models[i] = new ApplianceModel().setModelCode(model[0]).setNickname(model[1]).setStatus(i);
                }
                brands.add(brand);
            }
        }
        ListApplianceBrandsResponse response = new ListApplianceBrandsResponse().setTotalCount(brands.size());
        response.brands = brands.toArray(new ApplianceBrand[0]);
        return response;
    }

    /** Command 1116: the keys of the asked brand's model (the panel sends the model in the category field). */
    static ListApplianceModelKeysResponse keys(ListApplianceModelKeysRequest request) {
        List<ApplianceKey> keys = new ArrayList<>();
        for (String[] model : KEYS) {
            for (int i = 2; i < model.length && model[0].equals(request.brand) && model[1].equals(request.category); i++) {
                String[] key = model[i].split("/");
                keys.add(new ApplianceKey().setKeyType(Integer.parseInt(key[0])).setKeyValue(key[1]).setKeyName(key[2]));
            }
        }
        ListApplianceModelKeysResponse response = new ListApplianceModelKeysResponse();
        response.keys = keys.toArray(new ApplianceKey[0]);
        return response;
    }

    /** GET api/appliance/models: the AC IR libraries (brand to models) a plug can use. */
    static void acModels(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, List<String>> libraries = new LinkedHashMap<>();
        for (String[] library : AC_LIBRARIES) {
            libraries.put(library[0], Arrays.asList(library).subList(1, library.length));
        }
        answer.put("error_code", 0);
        answer.put("error_msg", "");
        answer.put("support_irlibs", libraries);
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
