// Stand-in for the Unity engine's player lifecycle callbacks (com.unity3d.player); nothing in the stand-in engine calls them.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
