/*
 * Lets outside code ask the game to shut itself down.
 */
package com.miderio.slotsland;

public interface IPluginCallback
{
   //定义一个外部回调销毁游戏的方法
   public void DestroyGameCall();      
}
