/*
 * Interface with two callbacks, one for reaching the top and one for reaching the bottom.
 */
package com.selnozo.grw_e.listener;

public interface OnScrollListener
{
   void onTop();

   void onBottom();
}
