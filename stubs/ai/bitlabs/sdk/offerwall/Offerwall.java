// Stand-in for the BitLabs SDK (an offerwall service): an offerwall for one app token and user.
// launch opens it as a VIEW intent that carries the token and the user id.
package ai.bitlabs.sdk.offerwall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Offerwall {
    private final String token;
    private final String uid;

    public Offerwall(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public void launch(Context context) {
        Uri uri = new Uri.Builder().scheme("bitlabs").authority("offerwall")
                .appendQueryParameter("token", token)
                .appendQueryParameter("uid", uid)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
