/*
 * Deletes every stored track row on a worker thread and broadcasts deleteAll's long result under
 * the result extra, on the same action the by-date delete uses.
 */
package com.dorrorel.android;

import android.content.Intent;

class DeleteBaiduSqlThread extends Thread {
    final ActionReceiver holder;

    DeleteBaiduSqlThread(ActionReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        long deleteAllResult = this.holder.service.trackDatabase.deleteAll(this.holder.service.trackDatabase.getWritableDatabase());
        Intent intent = new Intent("com.dorrorel.android.msg.del.baidusqlinfo.feedback");
        intent.putExtra("result", deleteAllResult);
        this.holder.service.sendBroadcast(intent);
    }
}
