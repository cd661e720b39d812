/*
 * Lets Gson read responses wrapped in an envelope. For each type it is asked about, the factory
 * wraps the next adapter in the chain with one that first parses the whole value into a tree. If
 * the top level is an object with a data member, that member is read instead; otherwise an error
 * member is used if present. Writing passes straight through, so output has no envelope.
 */
package ellario.llo.fnfmusic.data.api.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the delegate cannot call back into it and loop
        // forever.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                // Unwrap the "data" or "error" envelope of the response, if present
                if (tree.isJsonObject()) {
                    JsonObject object = tree.getAsJsonObject();
                    if (object.has("data")) {
                        tree = object.get("data");
                    } else if (object.has("error")) {
                        tree = object.get("error");
                    }
                }
                // Example: {"data":{"id":1}} is read as {"id":1}, while arrays and primitives
                // reach the delegate unchanged. Because create wraps every type, a nested object
                // with a data member is unwrapped the same way.
                return delegate.fromJsonTree(tree);
            }
        }.nullSafe();
    }
}
