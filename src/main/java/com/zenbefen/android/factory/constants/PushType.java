/*
 * Two enum constants; declaration order gives them ordinals 0 and 1.
 */
package com.zenbefen.android.factory.constants;

public enum PushType {
	jpush,
	getui
	;
}
