// Stand-in for the Baidu map SDK's MKOLUpdateElement: the state of a downloaded offline map (status, percent done).
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
	public static final int FINISHED = 4;
	public int cityID;
	public int ratio;
	public int status;
}
