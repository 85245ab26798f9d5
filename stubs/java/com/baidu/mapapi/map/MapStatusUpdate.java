// Stand-in for the Baidu map SDK's MapStatusUpdate: a camera move (nothing moves).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
