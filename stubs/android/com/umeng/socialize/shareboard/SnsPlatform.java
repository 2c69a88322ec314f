// Plain stand-in for the Umeng share service: a platform on the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
