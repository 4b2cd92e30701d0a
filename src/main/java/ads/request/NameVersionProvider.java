package ads.request;

import android.os.IInterface;

public
interface NameVersionProvider
extends IInterface {
    int getVersion();

    String getName();
}
