package com.synerel.housekeeper.mklm.activity;

/**
 * The web page screen the oil orders open; the same as HtmlActivity_RightShow.
 */
public class HtmlActivity_RightShow1 extends HtmlActivity_RightShow {
}
