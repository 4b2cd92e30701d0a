package ads.request;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class HtmlLoadedNotifier implements HtmlLoadedCallback {

  public final NativeJsBridge bridge;
  public final Map params;

  public HtmlLoadedNotifier(NativeJsBridge bridge, Map params) {
    this.bridge = bridge;
    this.params = params;
  }

  @Override
  public final void sendHtmlLoaded(boolean loaded) {
    NativeJsBridge owner = bridge;
    Map map = params;
    Objects.requireNonNull(owner);
    HashMap hashMap = new HashMap();
    hashMap.put("messageType", "htmlLoaded");
    hashMap.put("", map.get(""));
    owner.jsMessenger.send("sendMessageToNativeJs", hashMap);
  }
}
