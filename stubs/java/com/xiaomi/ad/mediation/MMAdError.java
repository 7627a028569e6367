// Stand-in for the Xiaomi ad mediation SDK, written for this project.
package com.xiaomi.ad.mediation;

/**
 * An ad load or show error.
 */
public class MMAdError {
    public int errorCode;
}
