/*
 * Reads a JSON number as an enum constant by position, so 0 gives the first constant declared in
 * the target enum class.
 */
package fi.welvalin.arttu.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EnumByOrdinalDeserializer<T extends Enum<T>> implements JsonDeserializer<T> {
    private final Class<T> enumClass;

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be numeric. Gson's getAsInt fails on arrays, objects or text that is
        // not a number.
        int ordinal = json.getAsInt();
        T[] enumConstants = enumClass.getEnumConstants();

        // With PiwikNavigatePage, 1 gives NEXT_PAGE; 2 or -1 falls outside 0..1 and is rejected.
        if (ordinal >= 0 && ordinal < enumConstants.length) {
            return enumConstants[ordinal];
        } else {
            throw new JsonParseException("Invalid ordinal " + ordinal + " for enum " + enumClass.getSimpleName());
        }
    }

    public EnumByOrdinalDeserializer(Class<T> enumClass) {
        this.enumClass = enumClass;
    }

}
