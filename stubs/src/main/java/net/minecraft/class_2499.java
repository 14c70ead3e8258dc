// Stand-in for Minecraft's NbtList (type 9).
package net.minecraft;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Mixed element types are accepted; the game's list holds one.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override
    public String method_10714() {
        return toJson().toString();
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public JsonElement toJson() {
        JsonArray json = new JsonArray();
        forEach(element -> json.add(element.toJson()));
        return json;
    }
}
