// Stand-in for Minecraft's NbtCompound (type 10).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public boolean method_10573(String key, int type) {
        // Type 99, which the game matches against any numeric element, matches nothing here.
        return entries.containsKey(key) && entries.get(key).method_10711() == type;
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list && list.stream().allMatch(e -> e.method_10711() == type) ? list : new class_2499();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    @Override
    public String method_10714() {
        return toJson().toString();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        entries.forEach((key, element) -> json.add(key, element.toJson()));
        return json;
    }
}
