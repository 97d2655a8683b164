// Stand-in for the Fritz AI SDK's setup: there is no account or model download to configure.
package ai.fritz.core;

import android.content.Context;

public class Fritz {
    public static void configure(Context context, String apiKey) {
    }
}
