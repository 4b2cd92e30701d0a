package ads.request;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.concurrent.Callable;

import ads.common.ServicesException;

public final class PackageCallable implements Callable {
  public final PackageOwner owner;

  public PackageCallable(PackageOwner owner) {
    this.owner = owner;
  }

  @Override
  public final Object call() throws PackageManager.NameNotFoundException, IOException, ServicesException {
    PackageOwner owner = this.owner;
    return owner.loader.load(owner.request);
  }
}
