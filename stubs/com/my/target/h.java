package com.my.target;

/**
 * Stands for an ad card item of the myTarget SDK (not served; its own classes are kept out): the link the card opens
 * and, when the SDK set one, the handler that opens it itself (ClickDispatcher3 case 1 is the card's click).
 */
public class h {
    public r_2 b_4;
    public String d;
}
