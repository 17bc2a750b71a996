/*
 * Connects a Cocos2d-x Lua game to a login and payment SDK, a push service and analytics logging.
 * Lua calls static methods such as login, pay or finishUpdate with a Lua function id. Each method
 * stores that id through setLuaFunc, moves onto the UI thread of the activity held in
 * _gameActivity, and calls the SDK. The SDK callbacks later answer through recallLua with a
 * pipe-separated string such as "success|..." or "faid", which runs on the GL thread. initPlatform
 * must run first, because every method uses _gameActivity and initSdk registers the listeners that
 * produce those answers. Shared static fields hold the logged-in uid, the feature flags set by
 * finishUpdate and the version-check counter driven by a timer.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import ourpalm.android.callback.Ourpalm_CallBackListener;
import ourpalm.android.callback.Ourpalm_PaymentCallBack;
import ourpalm.android.callback.Ourpalm_SpreadsCallBack;
import ourpalm.android.opservice.Ourpalm_OpService_Entry;
import ourpalm.android.pay.Ourpalm_Entry;
import ourpalm.android.servicecode.entry.Ourpalm_ServiceCode_Entry;
import ourpalm.tools.android.logs.Logs;

public class PlatformZhangqugat {
	
	/**
	 * Set only by finishUpdate from the SDK's "UserCenter" entry. Until then it is false, so
	 * userCenter shows a toast instead of opening the center.
	 */
	public static boolean cangocenter = false;
	//切换账号
	static boolean canswitchaccount = false;
	//登出
	static boolean canlogout = false;
	/**
	 * Starts as the literal "nil", which sendGameInfo and submitLoginInfo send as accountId until
	 * a login success replaces it with the "id" field of the user JSON.
	 */
	public static String Ourpalm_UID = "nil";
	public static String Ourpalm_UNAME;
	public static String Ourpalm_Token;
	public static String Ourpalm_OrderId;
    /**
     * Filled from "userPlatformId" at login. It stays empty if the user JSON cannot be parsed.
     */
    public static String userPlatformId = "";
	private static final String TAG = "JNI_GameSdk";
	private static Activity _gameActivity;
	/**
	 * Single slot for the Lua callback id. Each new request overwrites it, so if two requests
	 * overlap, both SDK answers go to the most recent id.
	 */
	private static int _luaFunc;
	
	/**
	 * Called by the request methods before their SDK call, so the matching callback finds the id
	 * already in place.
	 */
	public static void setLuaFunc(int funcID) {
		Log.e(TAG, "setLuaFunc calling...luaFunc="+funcID);
		_luaFunc = funcID;
	}
 
	
	/**
	 * Answers the pending Lua request on the GL thread, where Lua calls must run. The run calls
	 * the function and then releases it in the same step, so each stored id is called and released
	 * together.
	 */
	public static void recallLua(String param) {
		class LuaRunnable implements Runnable 
	    {
	    	public int luaFunc;
	    	public String data;

	    	public LuaRunnable(int func, String data)
	    	{
	    		luaFunc = func;
	    		this.data = data;
	    	}
	    	
	        public void run() 
	        {
	            try
	            {
					Log.e(TAG, "recallLua calling...luaFunc="+luaFunc+";data="+data);
	            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
	            	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	            }
	            catch (Exception e)
	            {
	            	e.printStackTrace();
	            	Log.e(TAG, e.getMessage(), e);
	            }
	        }
	    }
		// The id is read here, at call time, so a setLuaFunc that happens between queueing and
		// running does not redirect this answer.
		LuaRunnable lr = new LuaRunnable(_luaFunc, param);
	    Cocos2dxGLSurfaceView.getInstance().queueEvent(lr);
	}
	
	/**
	 * Calls a Lua global by name instead of a stored id, so nothing is released and it can be
	 * called any number of times. The shown code uses it for floatSwitchAccount after logout or
	 * after the re-login dialog.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName,final String value){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName,value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		
		});
		
	}
	

	/**
	 * Shows a modal dialog that back and outside touches cannot dismiss. Only its button
	 * continues, and that calls the Lua global floatSwitchAccount with an empty value. It builds
	 * the dialog directly, so it must be called on the UI thread.
	 */
	public static void changeAccountTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
		builder.setMessage("请重新登录游戏！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				});
		builder.setCancelable(false); 
		
		builder.show();
	}
	
	/**
	 * Finishes the activity, then ends the process; nothing after System.exit runs.
	 */
	public static void destroyGame() {
		_gameActivity.finish(); 
		System.exit(0); 
	}
	public static Activity getGameActivity() {
		 return _gameActivity;
	}

	/**
	 * Stores the activity and schedules initSdk 500 ms later. new Handler() binds to the calling
	 * thread's Looper, so the caller must have one, normally the main thread. Otherwise the
	 * constructor throws, the catch only logs, and the SDK is never initialized.
	 */
	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;
		Log.e("=============", "initPlatform:============= " + System.currentTimeMillis());
 		
		try {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					initSdk();
					
				}
			}, 500);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	//新接口--设置上下文
	public static void setCurrentActivity(Activity gameActivity)
	{
		// Replaces the activity used by later calls without initializing the SDK again.
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}


	

	/**
	 * On the UI thread, registers the SDK listener for init, login, logout, switching and exit,
	 * then the share callback, then push registration. All of these share one try, so an exception
	 * at any step skips every step after it.
	 */
	public static void initSdk() {

		Log.e("=============", "initSdk:============= " + System.currentTimeMillis());

		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "initSdk run calling...");
					Ourpalm_Entry.getInstance(_gameActivity).SetLogs(false);
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_Init("1", "1.0.1","",
							new Ourpalm_CallBackListener() {
								// 登出成功
								@Override
								public void Ourpalm_LogoutSuccess() {
									javaCallLuaFunc("floatSwitchAccount", "");
								}
	
								// 登入成功
								@Override
								public void Ourpalm_LoginSuccess(String accessToken, String user) {
									Log.e("info", "MainActivity, user data == " + user);
	
									// 游戏里了
									try {
						    			// getString throws if id, userName or userPlatformId is
						    			// missing. The catch then skips the login analytics and
						    			// leaves Ourpalm_UID at its previous value (initially
						    			// "nil"), but the service-code lookup and recallLua below
						    			// still run.
						    			JSONObject jsonObject = new JSONObject(user);
						    			Ourpalm_UID = jsonObject.getString("id");
						    			Ourpalm_UNAME = jsonObject.getString("userName");
			                            userPlatformId = jsonObject.getString("userPlatformId");
						    			Log.i("info1","Ourpalm_UID == " + Ourpalm_UID + ", Ourpalm_UNAME == " + Ourpalm_UNAME+", userPlatformId == " + userPlatformId);
						    			HashMap<String,Object> data = new HashMap<String,Object>(); 
					                    data.put("uid",Ourpalm_UID); 
					                    Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SendAnalyticsInfoLog("login", data);
								    } catch (JSONException e) {
								    	e.printStackTrace();
								    }
	
									String sid = Ourpalm_ServiceCode_Entry.getInstance(_gameActivity).Ourpalm_getServiceCode("1.0.1");
									Log.e("info", "serviceCode == " + Ourpalm_ServiceCode_Entry.getInstance(_gameActivity).Ourpalm_getServiceCode("1.0.1"));
									// Example: uid 123, token abc and service code s1 give
									// "success|123|abc|s1". The fields are joined with '|' without
									// escaping, so a value that contains '|' shifts the fields
									// after it.
									recallLua("success|"+Ourpalm_UID+"|"+accessToken+"|"+sid);
								}
	
								// 登入失败
								@Override
								public void Ourpalm_LoginFail(int code) {
									Log.e("info", "MainActivity," + "Ourpalm_LoginFail" + " code == " + code);
									// The literal "faid" is the failure answer on every failure
									// path in this class: login, switching and payment.
									recallLua("faid");
								}
	
								@Override
								public void Ourpalm_InitSuccess() {
									Log.e("info", "MainActivity," + "Ourpalm_InitSuccess" + "  == ");
									
									// Resets the counter, so status records start at 1 each time
									// init succeeds.
									id = 0;
									sendGameInfo("1", "open", "0", "0", "nil", "nil", "nil", "nil", "0", "0", "0");
									HashMap<String,Object> data = new HashMap<String,Object>(); 
									Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SendAnalyticsInfoLog("open", data);
									sendGameInfo("3", "checkversion_begin", "0", "0", "nil", "nil", "nil", "nil", "0", "0", "0");
									// Every 10 s, starting 10 s after init, this sends a
									// checkversion_status_N record with N counting up. The
									// isupdateend check comes after the send, so the tick that
									// first sees the flag still sends one more record. Example:
									// finishUpdate at 25 s sets the flag; the ticks at 10 s and 20
									// s send 1 and 2, and the tick at 30 s sends 3 and then
									// cancels.
									final Timer t = new Timer();
									 t.schedule(new TimerTask() {
								          @Override
								          public void run() {
								        	  id = id+1;
								        	  System.out.println("checkversion_status_"+id);
								        	  sendGameInfo("8", "checkversion_status_"+id, "0", "0", "nil", "nil", "nil", "nil", "0", "0", "0");
								        	  if (isupdateend) {
												t.cancel();
											}
								        	  
								          }
								        }, 10000, 10000);
								}
	
								@Override
								public void Ourpalm_InitFail(int code) {
									Log.e("info", "MainActivity," + "Ourpalm_InitFail" + "  == " + code);
								}
	
								@Override
								public void Ourpalm_ExitGame() {
									// Ends the process. exitGame has no other route to ending the
									// process than this callback.
									_gameActivity.finish(); 
									System.exit(0); 
								}
								@Override
								public void Ourpalm_LogoutFail(int code) {
								
								}
	
								@Override
								public void Ourpalm_SwitchingAccount(boolean success,
										String accessToken, String user) {
									Log.e("info", "MainActivity, user data == " + user + ", user Success: == " + success);
									// The new account answers Lua as a login does.
									if (success) {
										Ourpalm_LoginSuccess(accessToken, user);
									} else {
										recallLua("faid");
									}
								}
							});
					
					
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SetSpreadsCallBack(new Ourpalm_SpreadsCallBack() {
	
	
						@Override
						public void Ourpalm_Spreads(String id, String... flag) {
							// 分享结果回调
							Logs.i("info", "  Ourpalm_Spreads  id = " + id);
							// Both "PhotoShare" and "share" map flag[0] values "0", "1" and "2" to
							// the three toast messages. Any other id or flag value shows nothing.
							if(id.equals("PhotoShare"))
							{
								if (flag[0].equals("0")) {
									Toast.makeText(_gameActivity, "分享成功", Toast.LENGTH_LONG).show();
								}else if(flag[0].equals("1")){
									Toast.makeText(_gameActivity, "分享失败  错误", Toast.LENGTH_LONG).show();
								}else if(flag[0].equals("2")){
									Toast.makeText(_gameActivity, "分享失败  用户取消", Toast.LENGTH_LONG).show();
								}
							}else
							if(id.equals("share"))
							{
								if (flag[0].equals("0")) {
									Toast.makeText(_gameActivity, "分享成功", Toast.LENGTH_LONG).show();
								}else if(flag[0].equals("1")){
									Toast.makeText(_gameActivity, "分享失败  错误", Toast.LENGTH_LONG).show();
								}else if(flag[0].equals("2")){
									Toast.makeText(_gameActivity, "分享失败  用户取消", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					
					// Turns debug output off and enables other push channels before registering.
					// The registration result is only logged.
					XGPushConfig.enableDebug(_gameActivity,false);
					XGPushConfig.enableOtherPush(_gameActivity,true);
					XGPushManager.registerPush(_gameActivity, new XGIOperateCallback() {
						// 成功回调
						@Override
						public void onSuccess(Object data, int flag) {
							Log.d("TPush","注册成功，设备token为：" + data);
						}
						// 失败回调
						@Override
						public void onFail(Object data, int errCode, String msg) {
							Log.d("TPush","注册失败，错误码：" + errCode +",错误信息：" + msg);
						}
					});
					// The token is read synchronously and may be null before Firebase has produced
					// one. It is only logged.
					String token = FirebaseInstanceId.getInstance().getToken();
					Log.d("TPush","OtherPush，设备token为："+token);
				}catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, e.getMessage(), e);
					}
			}
		});
	}

	/**
	 * Stores the Lua id, starts the SDK login and logs a sdklogin_begin record. The answer comes
	 * later through Ourpalm_LoginSuccess or Ourpalm_LoginFail.
	 */
	public static  void login(final int _luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "login run calling...");
					setLuaFunc(_luaFunc);
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_Login();
					sendGameInfo("12", "sdklogin_begin", "0", "0", "nil", "nil", "nil", "nil", "0", "0", "0");
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			
			}
		});

	}

	
	/**
	 * The answer arrives through Ourpalm_SwitchingAccount: success is answered as a login, failure
	 * as "faid".
	 */
	public static  void switchAccount(final int _luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "switchAccount run calling...");
					setLuaFunc(_luaFunc);
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SwitchAccount();
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
				
			}
		});

	}
	
	/**
	 * The listener's LogoutSuccess calls the Lua global floatSwitchAccount rather than recallLua,
	 * and LogoutFail does nothing. The shown listener therefore never answers the id stored here.
	 */
	public static  void logout(final int _luaFunc) {
		Log.e(TAG, "logout calling...luaFunc="+_luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "logout run calling...");
					setLuaFunc(_luaFunc);
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_Logout();
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
				
			}
		});

	}
	
	/**
	 * cpOrderId, price, goodsName, ext2, orderIndex, roleID and ext1 go to the SDK. _Ourpalm_UID,
	 * roleName, serverID and serverName are only logged.
	 */
	public static  void pay(final int _luaFunc,
			String orderIndex,
			final String price,
			String goodsName,
			String cpOrderId,
			String _Ourpalm_UID,
			String roleName,
			String roleID,
			String serverID,
			String serverName,
			String ext1,
			String ext2
			) {
		Log.e(TAG, "pay calling..."+orderIndex+" money/:"+price+" productName/:"+goodsName+" produceID/:"+cpOrderId+" /uid:"+_Ourpalm_UID+" uname/:"+roleName+" /:"+price+" ulv/:"+roleID+" serverIndex/:"+serverID+" serverName/:"+serverName+" vip/:"+ext1+" backurl/:"+ext2);
		Log.e(TAG, "luaFunc="+_luaFunc);
		
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "pay run calling...");
					setLuaFunc(_luaFunc);
					// On success, answers "success", then logs a purchase with the price string
					// and the fixed currency "TWD". On failure, answers "faid". Order success
					// sends nothing, so Lua gets no reply for that event. All requests share
					// _luaFunc, so only one payment can wait for its answer at a time.
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_Pay(cpOrderId,
							price, "8", goodsName, "1", goodsName, ext2, orderIndex, new Ourpalm_PaymentCallBack() {
	
								@Override
								public void Ourpalm_PaymentSuccess(int code, String ssid, String pbid) {
									Log.i("info", "Ourpalm_PaymentSuccess" + " ssid == " + ssid + " , pbid = " + pbid);
									// 上传 支付信息  游戏自己上传
									recallLua("success");
									HashMap<String,Object> data = new HashMap<String,Object>(); 
									data.put("price", price); 
									data.put("currency", "TWD"); 
									Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SendAnalyticsInfoLog("purchase", data);
								}
	
								@Override
								public void Ourpalm_PaymentFail(int code, String ssid, String pbid) {
									Log.i("info", "Ourpalm_PaymentFail" + " code = " + code+ "ssid  == " + ssid + " , pbid = " + pbid);
									recallLua("faid");
								}
	
	
	
								@Override
								public void Ourpalm_OrderSuccess(int code, String ssid,String pbid) {
								}
							}, roleID,ext1);
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	
	/**
	 * Does not store the Lua id, so no answer reaches Lua. The process ends only through the
	 * Ourpalm_ExitGame listener callback, if the SDK calls it.
	 */
	public static  void exitGame(final int _luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc="+_luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "exitGame run calling...");
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_ExitGame(true);
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	
	
	
	
	/**
	 * Opens the service question screen. The Lua id is only logged and never answered.
	 */
	public static  void contactUs(final int _luaFunc) {
		Log.e(TAG, "contactUs calling...");
		Log.e(TAG, "luaFunc="+_luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Ourpalm_OpService_Entry.getInstance().EnterServiceQuestion();
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	
	/**
	 * Answers "success|true" when the SDK result code is 0 and "success|false" for any other code;
	 * for example, code 3 gives "success|false". There is no failure answer.
	 */
	public static  void GetNewReplyInfo(final int _luaFunc) {
		Log.e(TAG, "contactUs calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
	       		    setLuaFunc(_luaFunc);
	       		    Ourpalm_OpService_Entry.getInstance().GetNewReplyInfo(new Ourpalm_OpService_Entry.OurpalmOpServiceCallBack() {
						
						@Override
						public void Ourpalm_OpServiceResult(int code) {
							boolean isNew;
							if(code == 0)
							{
								isNew = true;
							}else
							{
								isNew = false;
							}
							recallLua("success|"+isNew);
							Log.e(TAG, "contactUs calling..."+code+" //"+isNew);
						}
					});
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	
	/**
	 * Depends on finishUpdate having run; before that, cangocenter is false and only the toast
	 * appears. The Lua id is only logged.
	 */
	public static  void userCenter(final int _luaFunc) {
		Log.e(TAG, "contactUs calling...");
		Log.e(TAG, "luaFunc="+_luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					
					if(cangocenter)
	       		      {
	       		    	  Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_GoCenter();
	       		      }
	       		      else
	       		      {	      
	       		    	  Toast.makeText(_gameActivity, "当前渠道SDK不需要用户中心或者论坛功能", Toast.LENGTH_SHORT).show(); 
	       		      } 
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	
	/**
	 * Sends sharePath to the same "PhotoShare" channel as photoshareTwitter; title and message are
	 * not passed on. The result appears as a toast from the share callback registered in initSdk.
	 */
	public static  void shareTwitter(final int _luaFunc,String sharePath, String title,String message) {
		Log.e(TAG, "contactUs calling...");
		Log.e(TAG, "luaFunc="+_luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_Channel_Spreads("PhotoShare", sharePath);
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	public static  void photoshareTwitter(final int _luaFunc, final String imagePath) {
		Log.e(TAG, "contactUs calling...");
		Log.e(TAG, "luaFunc="+_luaFunc);
		
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_Channel_Spreads("PhotoShare", imagePath);
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	


	
	/**
	 * Set by finishUpdate and read by the version-check timer in initSdk. Once true, it stays true
	 * for the rest of the process, so checkversion_end is logged at most once.
	 */
	public static boolean isupdateend = false;
	/**
	 * Counter for checkversion_status records; reset to 0 on each init success and incremented on
	 * the timer thread.
	 */
	private static int id;
	/**
	 * Reads the SDK's enabled-interface JSON and answers Lua with three flags. For example,
	 * {"UserCenter":"Enabled","SwitchAccount":"Disabled","Logout":"Enabled"} gives
	 * "success|true|false|true". Any value other than exactly "Enabled" counts as false. A missing
	 * key makes getString throw, which skips both the answer and the checkversion_end record.
	 */
	public static  void finishUpdate(final int _luaFunc) {
		Log.e(TAG, "finishUpdate calling...");
		Log.e(TAG, "luaFunc="+_luaFunc);
		
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
			     
					try{
						setLuaFunc(_luaFunc);
						String enable = Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_GetEnableInterface();
						Log.i("info", "enable == " + enable);
						JSONObject jsonObject = new JSONObject(enable);
						//用户中心
			    		if("Enabled".equals(jsonObject.getString("UserCenter"))) {
			    			cangocenter = true;
			    			Log.i("info", "cangocenter = true");
			    		}else{
			    			cangocenter = false;
			    		}
			    		//切换账号
			    		if("Enabled".equals(jsonObject.getString("SwitchAccount"))) {
			    			canswitchaccount = true;
			    			Log.i("info", "canswitchaccount = true");
			    		}else{
			    			canswitchaccount = false;
			    		}
			    		//登出
			    		if("Enabled".equals(jsonObject.getString("Logout"))) {
			    			canlogout = true;
			    			Log.i("info", "canlogout = true");
			    		}else{
			    			canlogout = false;
			    		}
			    		String  info = "success|"+cangocenter+"|"+canswitchaccount+"|"+canlogout;
			    		recallLua(info);
			    		Log.e(TAG, "finishupdate calling..."+info);
						if (!isupdateend) {
							sendGameInfo("4", "checkversion_end", "0", "0", "nil", "nil", "nil", "nil", "0", "0", "0");
							isupdateend = true;
						}
					}catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, e.getMessage(), e);
						}
			}
		});

	}

	/**
	 * Builds one analytics record. A JSON detail string holds the time, device country, time-zone
	 * name and the given ids; level, vip, actId and action go in as map entries. The action is
	 * both the event name and actName. serverTime and clientTime must be decimal long strings such
	 * as "0". Any other value throws NumberFormatException, which is caught, so nothing is sent.
	 */
	public static void sendGameInfo(String actId, String action, String serverTime, String clientTime, String ver, String serverId, String roleId, String roleName, String level, String roleTotalEp, String vip)
	{
		try {
			HashMap<String,Object> data = new HashMap<String,Object>();
			TimeZone timeZone = TimeZone.getDefault();
			
			
			long time=System.currentTimeMillis();
			JSONObject info = new JSONObject();
			info.put("createLogTime", time);
			info.put("appId", "20000065");
			info.put("platform", "Android");
			info.put("channel", "googleplay");
			info.put("country", Locale.getDefault().getCountry());
			// getDisplayName(true, SHORT) asks for the daylight-saving name even when daylight
			// time is not in effect.
			info.put("timeZone", timeZone.getDisplayName(true, TimeZone.SHORT));
			info.put("serverTime", Long.parseLong(serverTime));
			info.put("clientTime", Long.parseLong(clientTime));
			info.put("resVersion",ver);
			// Fixed at "1" here, while submitLoginInfo passes the caller's updateVer.
			info.put("updateVer", "1");
			info.put("accountId", Ourpalm_UID);
			info.put("serverId", serverId);
			info.put("roleId", roleId);
			info.put("roleName",roleName );
			info.put("rolePower", String.valueOf(roleTotalEp));
			String strdata = info.toString();
			
			
			data.put("roleLevel", String.valueOf(level));
			data.put("roleVipLevel", String.valueOf(vip));
			data.put("actId",actId );
			data.put("actName", action);
			data.put("detail", strdata);
			Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SendAnalyticsInfoLog(action, data);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
		
	}
	/**
	 * "createRole" sets game info with type 1 and "loginSuccess" with type 2. "levelUp" does
	 * nothing, and any other action builds and sends a log record. A null action or roleName throws inside
	 * the runnable and is caught.
	 */
	public static void submitLoginInfo(final String action,
			final String RoleId,final String roleName, final String serverId, final String serverName,
			final String lv, final String vip, final String totalEp,
			final String clientTime, final String serverTime,final String ver,final String updateVer,final String actId
			 ) {
		
		
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "submitLoginInfo calling..."+action);
					TimeZone timeZone = TimeZone.getDefault();
					Log.e(TAG, "TimeZone calling..."+timeZone.getDisplayName(true, TimeZone.SHORT));
					if(roleName.equals(""))
					{
					}
					if(action.equals("levelUp"))
					{
					}else
					if(action.equals("createRole"))
					{
						Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SetGameInfo(1,serverName,serverId,roleName,RoleId,lv,vip);
					}else
					if(action.equals("loginSuccess"))
					{
						Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SetGameInfo(2,serverName,serverId,roleName,RoleId,lv,vip);
					}else 
					{
						HashMap<String,Object> data = new HashMap<String,Object>();
						long time=System.currentTimeMillis();
						JSONObject info = new JSONObject();
						info.put("createLogTime", time);
						info.put("appId", "20000065");
						info.put("platform", "Android");
						info.put("channel", "googleplay");
						info.put("country", Locale.getDefault().getCountry());
						info.put("timeZone", timeZone.getDisplayName(true, TimeZone.SHORT));
						// Non-numeric times throw here and are caught, so the whole record is
						// dropped.
						info.put("serverTime", Long.parseLong(serverTime));
						info.put("clientTime", Long.parseLong(clientTime));
						info.put("resVersion",ver);
						info.put("updateVer", updateVer);
						info.put("accountId", Ourpalm_UID);
						info.put("serverId", serverId);
						info.put("roleId",RoleId);
						info.put("roleName",roleName );
						info.put("rolePower", totalEp);
						String strdata = info.toString();
						
						
						data.put("roleLevel", String.valueOf(lv));
						data.put("roleVipLevel", String.valueOf(vip));
						data.put("actId",actId );
						data.put("actName", action);
						data.put("detail", strdata);
						Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SendAnalyticsInfoLog(action, data);
					}
					
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			
			}
		});
		

	}
	
	
	/**
	 * Works like submitLoginInfo, but "custom3" sets game info type 1 and "loginSuccess" sets type
	 * 2. After the branch, every action, levelUp included, sends an analytics event with an empty
	 * map. Role, server and level values reach the SDK only through SetGameInfo; times and
	 * versions are not sent.
	 */
	public static void doSubmitAdjust(final String action,
			final String RoleId,final String roleName, final String serverId, final String serverName,
			final String lv, final String vip, final String totalEp,
			final String clientTime, final String serverTime,final String ver,final String updateVer
			 ) {
		
		
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "doSubmitAdjust calling..."+action);
					TimeZone timeZone = TimeZone.getDefault();
					Log.e(TAG, "TimeZone calling..."+timeZone.getDisplayName(true, TimeZone.SHORT));
					if(roleName.equals(""))
					{
					}
					if(action.equals("levelUp"))
					{
					}else
					if(action.equals("custom3"))
					{
						Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SetGameInfo(1,serverName,serverId,roleName,RoleId,lv,vip);
					}else
					if(action.equals("loginSuccess"))
					{
						Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SetGameInfo(2,serverName,serverId,roleName,RoleId,lv,vip);
					}
					
					
					HashMap<String,Object> data = new HashMap<String,Object>();
					Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_SendAnalyticsInfoLog(action , data);
					
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			
			}
		});
		

	}
	
	
	
	
	/**
	 * Only logs the action on the UI thread; no value reaches the SDK.
	 */
	public static void submitZQInfo(final String action,
			final String RoleId,final String roleName, final String serverId, final String serverName,
			final String lv, final String vip
			 ) {
		

		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Log.e(TAG, "submitLoginInfo calling..."+action);
					if(action.equals("paymet"))
					{
					}
					
				}catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			
			}
		});
		

	}
	
	
	
	/**
	 * The four lifecycle forwards must be called from the activity's matching callbacks, after
	 * initPlatform has set _gameActivity.
	 */
	public static void onResume() {
		Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_onResume();
	}

	public static void onPause() {
		Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_onPause();
	}

	public static void onStop() {
		Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_onStop();
	}

	public static void onDestroy() {
		Ourpalm_Entry.getInstance(_gameActivity).Ourpalm_onDestroy();
	}
}
