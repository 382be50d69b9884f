package unnamed;

// How a scene is switched to, resumed and timed; a scene's config takes over the flags of the one it is given.
public class Transition {
   public boolean resetInput;
   public boolean repaintOnResume;
   public boolean notifyOnSwitch;
   public boolean destroyOnExit;
   public boolean repeating;
   public int interval;

   /**
    * Copies every field, so later changes to t never reach this config; a new field must be copied
    * here too.
    */
   public void setTransition(Transition t) {
      this.resetInput = t.resetInput;
      this.repaintOnResume = t.repaintOnResume;
      this.notifyOnSwitch = t.notifyOnSwitch;
      this.destroyOnExit = t.destroyOnExit;
      this.repeating = t.repeating;
      this.interval = t.interval;
   }
}
