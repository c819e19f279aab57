/*
 * Binder-style service interface that can report and drop its connection.
 */
package com.torvano.benben;

import android.os.IInterface;

public interface IMessageService extends IInterface {
    void disconnect();

    boolean isConnected();
}
