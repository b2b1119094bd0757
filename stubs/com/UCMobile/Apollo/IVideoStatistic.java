/* Stand-in for UC's Apollo video player (com.UCMobile.Apollo): where the player hands its play statistics. */
package com.UCMobile.Apollo;

import java.util.HashMap;

public interface IVideoStatistic {
    boolean upload(HashMap<String, String> stats);
}
