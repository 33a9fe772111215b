package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 画家接口，扩展生命周期，支持绘制操作。
 * 提供绘制方法用于渲染图形。
 */
public abstract interface Painter extends Lifecycle
{
    /**
     * 绘制。
     *
     * @param graphics 图形上下文。
     */
    void paint(Graphics graphics);
}
