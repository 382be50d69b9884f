/*
 * Holds scenes in a fixed array of slots, with at most one current scene. A scene switch is
 * deferred: setPendingIndex records the target, and the next paint does the work. That work hides
 * or destroys the old scene, resets input, shows the new scene, and can draw it and start its
 * timer. While a switch is pending, or before any scene is current, key, pause and resume calls
 * are ignored. paint also runs timed updates: once the deadline passes, the scene updates, and a
 * repeating scene is drawn and its timer rearmed. allocate must run first, because every other
 * method needs the slot array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SceneManager
{

    public SceneManager()
    {
        slots = null;
        currentIndex = -1;
        pendingIndex = -1;
        renderOnSwitch = false;
        redrawPending = false;
        timerDeadline = -1L;
        lastAction = -1;
    }

    /**
     * Only the first call creates the array and sets the static manager and context on SceneItem;
     * later calls are ignored, even with a different count.
     */
    public void allocate(int count, Object context)
    {
        if(slots == null)
        {
            SceneItem.manager = this;
            SceneItem.context = context;
            slots = new SceneItem[count];
        }
    }

    public void setSlot(int index, SceneItem item, Transition transition)
    {
        // Null items, out-of-range indexes and an item equal to the one already in the slot are
        // ignored. Any old occupant is destroyed before it is replaced.
        if(slots != null && item != null && index >= 0 && index < slots.length && !item.equals(slots[index]))
        {
            item.slotIndex = index;
            if(slots[index] != null)
            {
                slots[index].destroy();
                slots[index] = null;
            }
            slots[index] = item;
            if(transition != null)
                item.config.setTransition(transition);
        }
    }

    /**
     * Nothing switches here; the switch happens at the next paint.
     */
    public void setPendingIndex(int index, boolean render)
    {
        pendingIndex = index;
        renderOnSwitch = render;
    }

    /**
     * Returns -1 before allocate or before the first switch has been done by paint.
     */
    public int getCurrentIndex()
    {
        if(slots != null && currentIndex >= 0)
            return currentIndex;
        else
            return -1;
    }

    public void setPendingIndexNow(int index, boolean render)
    {
        pendingIndex = index;
        renderOnSwitch = render;
    }

    public void onKeyPressed(int key)
    {
        if(slots == null || pendingIndex >= 0 || currentIndex < 0 || slots[currentIndex] == null)
        {
            return;
        } else
        {
            lastAction = key;
            // key codes from 16 upward map to bits of the key state
            slots[currentIndex].keyState |= 1 << key - 16;
            slots[currentIndex].keyPressed(key);
            return;
        }
    }

    public void onKeyReleased(int key)
    {
        if(slots == null || pendingIndex >= 0 || currentIndex < 0 || slots[currentIndex] == null)
        {
            return;
        } else
        {
            // Clears the same bit that the press set; key 18 clears mask 4.
            slots[currentIndex].keyState &= ~(1 << key - 16);
            slots[currentIndex].keyReleased(key);
            return;
        }
    }

    public void pause()
    {
        if(slots == null || pendingIndex >= 0 || currentIndex < 0 || slots[currentIndex] == null)
            return;
        else
            cancelTimer();
        slots[currentIndex].onHide(true);
    }

    public void resume()
    {
        if(slots == null || pendingIndex >= 0 || currentIndex < 0 || slots[currentIndex] == null)
            return;
        else
            slots[currentIndex].onShow(true);
        if(slots[currentIndex].config.resetInput)
        {
            slots[currentIndex].keyState = 0;
            slots[currentIndex].firstFrame = true;
        }
        // Without repaintOnResume, the timer stays cancelled from pause, so the scene gets no
        // timed updates.
        if(slots[currentIndex].config.repaintOnResume)
            restartTimer();
    }

    public void paint(Graphics g)
    {
        if(slots == null)
            return;
        // Repeats the resume steps, but also draws at once before rearming the timer.
        if(redrawPending)
        {
            if(pendingIndex < 0 && currentIndex >= 0 && slots[currentIndex] != null)
            {
                slots[currentIndex].onShow(true);
                if(slots[currentIndex].config.resetInput)
                {
                    slots[currentIndex].keyState = 0;
                    slots[currentIndex].firstFrame = true;
                }
                if(slots[currentIndex].config.repaintOnResume)
                {
                    slots[currentIndex].draw(g);
                    restartTimer();
                }
            }
            redrawPending = false;
        } else
        if(pendingIndex >= 0)
        {
            cancelTimer();
            if(currentIndex >= 0 && slots[currentIndex] != null)
            {
                if(slots[currentIndex].config.notifyOnSwitch)
                    slots[currentIndex].onHide(false);
                if(slots[currentIndex].config.destroyOnExit)
                {
                    slots[currentIndex].destroy();
                    slots[currentIndex] = null;
                }
            }
            // If the target is out of range or its slot is empty, currentIndex keeps its old
            // value, which may now point at a slot set to null just above. The pending index is
            // cleared anyway.
            if(pendingIndex < slots.length && slots[pendingIndex] != null)
            {
                // Records where the switch came from; the value is -1 on the first switch.
                slots[pendingIndex].previousIndex = currentIndex;
                currentIndex = pendingIndex;
                if(slots[pendingIndex].config.resetInput)
                {
                    slots[pendingIndex].keyState = 0;
                    slots[pendingIndex].firstFrame = true;
                }
                if(slots[pendingIndex].config.notifyOnSwitch)
                    slots[pendingIndex].onShow(false);
                // Without renderOnSwitch nothing is drawn and the timer stays cancelled, so the
                // new scene gets no timed updates yet.
                if(renderOnSwitch)
                {
                    slots[pendingIndex].draw(g);
                    restartTimer();
                }
            }
            pendingIndex = -1;
        } else
        if(currentIndex >= 0 && timerDeadline >= 0L)
        {
            long now = System.currentTimeMillis();
            // The deadline fires once it has passed; for deadline 10050 and now 10060 the
            // difference is -10. When the times are equal, it waits for a later paint.
            if(timerDeadline - now < 0L)
            {
                slots[currentIndex].update(g);
                // A non-repeating scene updates once, and then its timer stops.
                if(slots[currentIndex].config.repeating)
                {
                    slots[currentIndex].draw(g);
                    restartTimer();
                } else
                {
                    cancelTimer();
                }
                if(slots[currentIndex].firstFrame)
                    slots[currentIndex].onFirstFrame();
            }
        }
    }

    private void restartTimer()
    {
        // Uses the scene's config interval; an interval of 50 at time 10000 gives a deadline of
        // 10050.
        timerDeadline = System.currentTimeMillis() + slots[currentIndex].config.interval;
    }

    private void cancelTimer()
    {
        timerDeadline = -1L;
    }

    private SceneItem slots[];
    private int currentIndex;
    private int pendingIndex;
    private boolean renderOnSwitch;
    private boolean redrawPending;
    private long timerDeadline;
    /**
     * The last key passed to onKeyPressed, or -1 before any key.
     */
    public int lastAction;
}
