// Stand-in for the networklibs gson adapter: reads true/false, 1/0 and "true"/"1" as booleans.
package com.privoza.networklibs.core.network.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(value);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) return value.getAsBoolean();
        if (value.isNumber()) return value.getAsInt() == 1;
        String text = value.getAsString();
        return text.equalsIgnoreCase("true") || text.equals("1");
    }
}
