/*
 * Starts or stops an HTTP server held by the view model and records the Wi-Fi URL where it can be
 * reached, depending on taskType. Type 0 stops and drops any server. Every other type checks the
 * active network. On Wi-Fi it creates the server if needed, builds the URL and starts it;
 * otherwise it clears the URL and stops the server. Both paths write the shared fields wifiHelper,
 * urlAddress and isConnecting, which onPostExecute then uses to refresh the view.
 */
package app.task2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.task.AsyncTaskBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.viewmodel.ImportWiFiViewModel;
import httpserver.HttpServer;

import java.io.IOException;
import java.util.Locale;

public final class DetectWifiAddressTask extends AsyncTaskBase
{
    /**
     * Selects the branch in both callbacks: 0 means stop, and any other value means detect and
     * start.
     */
    public final int taskType;
    public final ImportWiFiViewModel viewModel;
    
    public DetectWifiAddressTask(ImportWiFiViewModel vm, int taskT)
    {
        super();
        this.taskType = taskT;
        this.viewModel = vm;
    }
    
    @Override
    public final void doInBackground(Object[] params)
    {
        switch(taskType) {
            case 0:
                Void[] vparams = (Void[])params;
                
                if(viewModel.wifiHelper != null) {
                    viewModel.wifiHelper.stop();
                }
                // Nulling the helper after stopping it makes the next start path build a new
                // HttpServer rather than reuse the stopped one.
                viewModel.wifiHelper = null;
                viewModel.isConnecting = false;
                break;
            default:
                vparams = (Void[])params;
                
                boolean wifiConnected = false;
                boolean mobileConnected = false;
                
                try {
                    Context context = BaseApplication.sContext;
                    
                    ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
                    // When there is no active network, the info is null and both flags stay false,
                    // so control falls to the else branch.
                    wifiConnected = activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
                    mobileConnected = activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                    
                    // Only a Wi-Fi connection passes this test; a mobile-only connection takes the
                    // else branch, because the address below is read from the Wi-Fi interface.
                    if ((wifiConnected || mobileConnected) && wifiConnected) {
                        // An existing server is reused, so running this task again does not create
                        // a second instance.
                        if (viewModel.wifiHelper == null) {
                            viewModel.wifiHelper = new HttpServer(viewModel);
                        }
                        
                        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                        int addressInt = wifiManager.getConnectionInfo().getIpAddress();
                        viewModel.urlAddress = String.format(Locale.US, "http://%d.%d.%d.%d:%d", (addressInt & 0xff), (addressInt >> 8 & 0xff), (addressInt >> 16 & 0xff), (addressInt >> 24 & 0xff), 8081);
                        
                        viewModel.wifiHelper.start3();
                        
                        // Set only after start3() returns without throwing.
                        viewModel.isConnecting = true;
                    } else {
                        // A null URL tells the refreshed view there is no address to show; the
                        // helper is stopped but kept, so a later Wi-Fi run reuses it.
                        viewModel.urlAddress = null;
                        if(viewModel.wifiHelper != null) {
                            viewModel.wifiHelper.stop();
                        }
                        viewModel.isConnecting = false;
                    }
                } catch(IOException ioe) {
                    // An IOException from any call in the try block drops the helper completely,
                    // so the next attempt starts from a new server object.
                    ioe.printStackTrace();
                    viewModel.wifiHelper = null;
                    viewModel.isConnecting = false;
                }
                break;
        }
    }
    
    @Override
    public final void onPostExecute(Object params)
    {
        // Both task types end the same way: the view is redrawn from the fields that
        // doInBackground set.
        switch(taskType) {
            case 0:
                Void vparams = (Void)params;
                viewModel.refreshView();
                break;
            default:
                vparams = (Void)params;
                viewModel.refreshView();
                break;
        }
    }
}
