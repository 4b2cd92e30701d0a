package ads.request;

import java.util.Objects;

import org.json.JSONObject;

public final class VideoRenderFunction implements JsonRenderFunction {
  public final NativeAdOwner owner;
  public final JSONObject json;

  public VideoRenderFunction(NativeAdOwner owner, JSONObject json) {
    this.owner = owner;
    this.json = json;
  }

  @Override
  public final RenderResult apply(Object obj) {
    final NativeAdOwner owner = this.owner;
    final JSONObject json = this.json;
    VideoAdTarget target = (VideoAdTarget)obj;
    Objects.requireNonNull(owner);
    ResultFuture future = new ResultFuture(target);
    NativeAdSpec spec = owner.spec;
    if (spec.videoConfig == null) {
      target.setRenderConfig(new RenderRequest(4, 0, 0));
    } else {
      target.setRenderConfig(new RenderRequest(5, 0, 0));
    }
    target.getEventTracker().addListener(new RenderListener(owner, target, future));
    target.dispatchEvent("google.afma.nativeAds.renderVideo", json);
    return future;
  }
}
