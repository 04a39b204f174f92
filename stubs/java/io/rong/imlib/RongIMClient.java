// Stand-in for RongCloud IMLib's client (io.rong.imlib.RongIMClient): an IM inside the process. connect answers from
// the token (success, with the token as user id, for a non-empty token; TOKEN_INCORRECT otherwise); a message sent
// to a joined chat room reaches the receive listener with its content. Callbacks come on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Message;

import java.util.HashSet;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageWrapperListener receiveListener;
    private String userId;
    private final Set<String> chatRooms = new HashSet<>();

    /** The in-process IM needs no app key or set-up. */
    public static void init(android.content.Context context, String appKey) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        HANDLER.post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            INSTANCE.userId = token;
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(token);
            INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    /**
     * defMessageCount is ignored, so no earlier messages arrive on joining, whereas RongCloud
     * pulls that many recent chat-room messages when a room is joined.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        HANDLER.post(() -> {
            if (userId == null || TextUtils.isEmpty(chatRoomId)) {
                callback.onError(ErrorCode.RC_CHATROOM_NOT_JOINED);
            } else {
                chatRooms.add(chatRoomId);
                callback.onSuccess();
            }
        });
    }

    /** Delivers the message to the receive listener when its target is a joined chat room of a connected client. */
    public void sendMessage(Message message) {
        HANDLER.post(() -> {
            if (userId != null && chatRooms.contains(message.getTargetId()) && receiveListener != null) {
                receiveListener.onReceived(message, 0, false, false);
            }
        });
    }

    public void disconnect() {
        leave(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        leave(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    private void leave(ConnectionStatusListener.ConnectionStatus status) {
        if (userId != null) {
            userId = null;
            chatRooms.clear();
            HANDLER.post(() -> changeStatus(status));
        }
    }

    private void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ConnectionErrorCode errorCode);

        void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0), UNCONNECTED(2), SIGN_OUT(12);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ErrorCode {
        RC_CHATROOM_NOT_JOINED("not connected, or no chat room id");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }
}
