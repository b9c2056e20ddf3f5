/*
 * Registers against a server list that is rebuilt on every attempt. It clears the service's
 * servers, adds each one that resolveServers returns for a fixed address, adds the extra server
 * when it is non-empty, and calls RegNew with the five registration strings in order.
 */
package com.dorrorel.android;

class ServerRegisterThread extends Thread {
    private final String extraServer;
    private final String regInfo1;
    private final String regInfo2;
    private final String regInfo3;
    private final String regInfo4;
    private final String regInfo5;
    final ActionReceiver holder;
    private final int regType;

    ServerRegisterThread(ActionReceiver actionReceiver, String str, String str2, String str3, String str4, String str5, String str6, int i) {
        this.holder = actionReceiver;
        this.extraServer = str;
        this.regInfo1 = str2;
        this.regInfo2 = str3;
        this.regInfo3 = str4;
        this.regInfo4 = str5;
        this.regInfo5 = str6;
        this.regType = i;
    }

    @Override
    public void run() {
        this.holder.service.clearServer();
        for (String str : InteractionService.resolveServers("http://www.vendor.example/serverip.txt")) {
            this.holder.service.addServer(str);
        }
        // Both null and empty skip adding the extra server, but it is passed to RegNew in every
        // case.
        if (!(this.extraServer == null || this.extraServer.length() == 0)) {
            this.holder.service.addServer(this.extraServer);
        }
        InteractionService actionReceiver = this.holder.service;
        String[] strArr = new String[]{this.regInfo1, this.regInfo2, this.regInfo3, this.regInfo4, this.regInfo5};
        // RegNew's flag is 1 only when regType is 3; any other type, including 0, gives 0.
        int i = this.regType == 3 ? 1 : 0;
        actionReceiver.RegNew(strArr, i, this.extraServer, 0);
    }
}
