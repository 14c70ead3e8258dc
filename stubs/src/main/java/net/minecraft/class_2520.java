// Stand-in for Minecraft's NbtElement; saved as JSON text.
package net.minecraft;

import java.util.Map;

import com.google.gson.JsonElement;

public interface class_2520 {
    String method_10714();

    byte method_10711();

    JsonElement toJson();

    static class_2520 fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 compound = new class_2487();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) compound.method_10566(entry.getKey(), fromJson(entry.getValue()));
            return compound;
        }
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            for (JsonElement element : json.getAsJsonArray()) list.add(fromJson(element));
            return list;
        }
        // Any JSON number or boolean comes back as a string element.
        return class_2519.method_23256(json.getAsString());
    }
}
