// Stand-in for the ad SDK's reward listener.
package adapi;

public interface RewardListener {
    void onRewarded();
}
