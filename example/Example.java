import com.google.gson.JsonObject;
import com.zalbemex.rbtlibrary.RestAdapter;

import java.util.Arrays;

/**
 * A caller's adapter: takes a request name, then key/value strings, and prints the request
 * built from those strings and the one built from a JsonObject holding the same pairs.
 */
public class Example extends RestAdapter {
    public static void main(String[] args) {
        Example adapter = new Example();
        String[] pairs = Arrays.copyOfRange(args, 1, args.length);
        System.out.println(adapter.params(args[0], pairs));
        JsonObject parameters = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            parameters.addProperty(pairs[i], pairs[i + 1]);
        }
        System.out.println(adapter.params(args[0], parameters));
    }
}
