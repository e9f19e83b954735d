/*
 * A started-only service: onCreate starts a thread running GameTimeCheckRunnable for this service
 * and holds a Handler built by GameTimeNotifyHandler. onBind returns null, so clients cannot bind
 * to it.
 */
package calbetra.tools.wushiyintu;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class GameTimePlusService extends Service{

	private Thread timerThread;
	
	Handler handler = new GameTimeNotifyHandler(this);
	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("TimeService", "service onCreated");

		// The thread is started once per service creation; onDestroy does not stop it.
		timerThread = new Thread(new GameTimeCheckRunnable(this));
		timerThread.start();
		
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("TimeService","ondestroy called");
	}
	
	
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
