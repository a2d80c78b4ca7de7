package talberen.app.worker;

import javax.swing.SwingWorker;

/**
 * The {@code BaseWorker} is a base class for workers.
 *
 */
public abstract class BaseWorker extends SwingWorker<Object,String>  {
   /**
    * Never read or written in this class.
    */
   private String message  = null;
}
