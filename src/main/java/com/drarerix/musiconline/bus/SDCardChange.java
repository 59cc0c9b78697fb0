/*
 * Has no fields or constructor, so only its type carries meaning.
 */
package com.drarerix.musiconline.bus;

public class SDCardChange {
}
