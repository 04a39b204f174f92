// Stand-in for DSBridge's answer callback (wendu.dsbridge.OnReturnValue).
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
