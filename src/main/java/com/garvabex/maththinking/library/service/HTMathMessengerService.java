/*
 * Runs a bound service whose Messenger sends every incoming Message on to all known client
 * Messengers. A client joins by sending any message with replyTo set, and leaves by sending arg1
 * 193 with the string "unregisterCallback" under the bundle key "HTMathMessengerService". Clients
 * whose process has died are dropped during a broadcast.
 */
package com.garvabex.maththinking.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.DeadObjectException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 这是Messenger的service，主要用于进程间通信用的
 */
public class HTMathMessengerService extends Service {

    /**
     * Messenger equality compares the underlying binders, so contains and remove match a client
     * across its messages.
     */
    private List<Messenger> clientMessengers=new ArrayList<>();

    /**
     * The no-argument Handler uses the looper of the thread that builds the service, so the list
     * is touched on that one thread.
     */
    private Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //消息从这里接收,客户端连接和断开时，是在这里处理的
            if(msg.arg1==193&&msg.getData().get("HTMathMessengerService")!=null&& !TextUtils.isEmpty((String)msg.getData().get("HTMathMessengerService"))&&((String)msg.getData().get("HTMathMessengerService")).equalsIgnoreCase("unregisterCallback")){
                //客户端主动断开了
                clientMessengers.remove(msg.replyTo);
                // The leave message itself is not broadcast.
                return;
            }
            // A message with no replyTo is still broadcast, but its sender is not added.
            if (msg.replyTo != null && !clientMessengers.contains(msg.replyTo)){
                //连接了一个新的Messenger，客户端第一次发送信息的标志就是它的Messenger
                clientMessengers.add(msg.replyTo);
            }
            //消息分发给所有的客户端
            Iterator<Messenger> iterator = clientMessengers.iterator();
            while (iterator.hasNext()) {
                Messenger clientMessenger = iterator.next();
                // The same Message goes to every client, the sender included. A
                // client whose process has died is removed from the list.
                try {
                    clientMessenger.send(msg);
                } catch (DeadObjectException e) {
                    iterator.remove();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    public HTMathMessengerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
