/*
 * Posts a license status check to a fixed HTTPS endpoint and returns the raw response code and
 * body. A request value collects the SDK name and version from a recognizer adapter, plus the
 * license id, licensee and package name. checkStatus sends these as one JSON object with the
 * platform fixed to ANDROID, reads the reply line by line and pairs it with the status code in a
 * response value. Failures to build the request or to read the body are rethrown as an
 * HttpsRequestException.
 */
package app.auth;

import license.LicenseType;
import recognizer.bridge.RecognizerAdapter;

import com.microblink.network.https.HttpsRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.TreeMap;

import org.json.JSONObject;

public class StatusClient
{
  public StatusResponse checkStatus(StatusRequest request)
          throws HttpsRequest.HttpsRequestException
  {
    HttpsRequest httpsRequest;
    try
    {
      // URL or request construction errors are wrapped so callers see them as the declared
      // exception type.
      httpsRequest = new HttpsRequest(new URL("https://licensing.example/api/v1/status/check"), "POST");
    }
    catch (Exception e)
    {
      throw new HttpsRequest.HttpsRequestException(e);
    }
    // The connect timeout is 20000 ms, i.e. 20 seconds; no read timeout is set here.
    httpsRequest.getConnection().setConnectTimeout(20000);
    // A TreeMap keeps the keys sorted, so they go into the JSON object in alphabetical order.
    TreeMap<String, String> params = new TreeMap();
    params.put("sdkName", request.sdkName);
    params.put("sdkVersion", request.sdkVersion);
    params.put("licensee", request.licensee);
    params.put("licenseId", request.licenseId);
    params.put("packageName", request.packageName);
    params.put("platform", "ANDROID");
    httpsRequest.writeJson(new JSONObject(params));
    // The status code is captured before the body is read and is returned unchanged alongside it.
    int responseCode = httpsRequest.getResponseCode();
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new InputStreamReader(httpsRequest.getConnection().getInputStream(), "UTF-8"));
      for (;;)
      {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        // Lines are trimmed and joined without separators, so line breaks and edge whitespace
        // vanish; e.g. " {a" and "} " become "{a}".
        builder.append(line.trim());
      }
    }
    catch (IOException e)
    {
      throw new HttpsRequest.HttpsRequestException(e);
    }
    finally
    {
      // failures while closing are ignored
      try
      {
        if (reader != null) {
          reader.close();
        }
        // The connection's input stream is closed too, which matters when the reader was never
        // created.
        httpsRequest.getConnection().getInputStream().close();
      }
      catch (IOException e) {}
    }
    String body = builder.toString();
    return new StatusResponse(responseCode, body);
  }
  
  public static class StatusRequest
  {
    public final String sdkVersion;
    public final String sdkName;
    public final String licenseId;
    public final String licensee;
    public final String packageName;
    
    public StatusRequest(RecognizerAdapter recognizerBundleInfo, String licenseId, String licensee, String packageName)
    {
      // The adapter's host and state are cast, so they must hold a LicenseType and a String, or a
      // ClassCastException is thrown.
      sdkName = ((LicenseType)recognizerBundleInfo.host).name();
      sdkVersion = ((String)recognizerBundleInfo.state);
      this.licenseId = licenseId;
      this.licensee = licensee;
      this.packageName = packageName;
    }
    
    public String toString()
    {
      return "Request{sdkVersion='" + sdkVersion + '\'' + ", sdkName='" + sdkName + '\'' + ", licenceId='" + licenseId + '\'' + ", licensee='" + licensee + '\'' + ", packageName='" + packageName + '\'' + ", platform='" + "ANDROID" + '\'' + '}';
    }
  }
  
  public static class StatusResponse
  {
    public final int statusCode;
    public final String body;
    
    public StatusResponse(int statusCode, String body)
    {
      this.statusCode = statusCode;
      this.body = body;
    }
  }
}
