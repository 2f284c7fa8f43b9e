package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bangcle.andJni.JniLib1501127043;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes keyboard controls to page JavaScript through the WebView. Keyboards are found by name,
 * and for a name that was never created or was evicted, setters do nothing and getters return
 * their default.
 */
public class CWebProxyBridge {
	
	// 最多支持创建KBD_MAX_NUM个键盘控件
	private final int KBD_MAX_NUM = 8;
	// 键盘列表
	private List<CKeyBoard> cKeyBoards;
	/**
	 * saKbdName runs parallel to cKeyBoards: the name at index i belongs to the keyboard at index
	 * i. Every add or remove must touch both lists at the same index.
	 */
	private List<String> saKbdName;
	
	private Context context;
    private WebView  webView;

    public CWebProxyBridge(Context c, WebView webView) {
        this.context = c;
        this.webView = webView;
		cKeyBoards = new ArrayList<CKeyBoard>();
		saKbdName = new ArrayList<String>();
    }
	/**
	 * 创建一个键盘控件
	 * @param kbdName 控件名
	 * @return true 创建成功或已存在, false 控件名为空
	 */
	@JavascriptInterface
	public boolean createKeyBoard(String kbdName)
	{
		int i;
		int kbdNum;
		
		// Only null is rejected, and an empty string is an accepted name. Stored names are never
		// null, so a later lookup with a null name simply finds nothing.
		if (kbdName == null)
		{//返回false
			return false;
		}
		
		kbdNum = cKeyBoards.size();
		
		for (i = 0; i < kbdNum; i++)
		{
			// A repeated name returns true without building a new keyboard, so anything set on the
			// existing one earlier is kept.
			if (saKbdName.get(i).equals(kbdName))
			{
				return true;
			}
		}
		
		// At the limit, the oldest-created keyboard is destroyed to make room, however recently it
		// was used. For example, creating a ninth distinct name evicts the first, and later calls
		// with that first name find nothing.
		if (cKeyBoards.size() >= KBD_MAX_NUM)
		{
			cKeyBoards.get(0).destroy();
			cKeyBoards.remove(0);
			saKbdName.remove(0);
		}
		
		CKeyBoard kbd;
		
		kbd = new CKeyBoard(context, kbdName);
		
		CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
		
		cEditTextAttrSet.name = kbdName;
		
		// Only the name is filled in on the attribute set here.
		kbd.initCSoftKeyBoard(cEditTextAttrSet);
		
		// Both lists are updated after initCSoftKeyBoard, so a keyboard whose initialization
		// throws is never registered.
		cKeyBoards.add(kbd);
		saKbdName.add(kbdName);
		
		return true;
	}
	
	/**
	 * 注册展示状态回调接口
	 * @param kbdName 控件名
	 * @param showInterfaceFuncName 键盘展示状态js回调接口名
	 */
	@JavascriptInterface    
	public void setStateInterface(String kbdName, String showInterfaceFuncName)
	{
		int i;
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setWebViewStateFuncName(showInterfaceFuncName);
				// Only the keyboard with this name gets the callback, and an unknown name
				// registers nothing. The callback forwards each state change to a JniLib1501127043
				// call.
				cKeyBoards.get(i).setStateInterface(new CKeyBoardStateInterface() {
					
					@Override
					public void receive(String invokeAction, String value, String name,
							int viewId) {
						JniLib1501127043.cV(new Object[]{this,invokeAction,value,name,Integer.valueOf(viewId),242});
					}
				});
				return;
			}
		}
	}
	
	/**
	 * 销毁一个键盘控件
	 * @param kbdName 控件名
	 */
	@JavascriptInterface
	public void destroyKeyBoard(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				// The keyboard is destroyed while still reachable, then removed from both lists.
				// Names are unique, so stopping at the first match loses nothing, and continuing
				// without adjusting i would skip the shifted next entry.
				cKeyBoards.get(i).destroy();
				cKeyBoards.remove(i);
				saKbdName.remove(i);
				break;
			}
		}
	}
	
	/**
	 * 打开键盘
	 * @param kbdName 控件名
	 */	
	@JavascriptInterface
	public void openKeyBoard(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).openCKbd();
				break;
			}
		}
	}
	
	/**
	 * 关闭键盘
	 * @param kbdName 控件名
	 */	
	@JavascriptInterface
	public void closeKeyBoard(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).closeCKbd();
				break;
			}
		}
	}
	
	
	/**
	 * 清空键盘输入框
	 * @param kbdName 控件名
	 */	
	@JavascriptInterface
	public void clearKeyBoard(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).clear();
				break;
			}
		}
	}
	
	/**
	 * 设置键盘类型, 类型为0时关闭弹出模式
	 * @param kbdName 控件名
	 * @param type 键盘类型
	 */	
	@JavascriptInterface
	public void setKeyBoardType(String kbdName, short type)
	{		
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setSoftkbdType(type);
				// Type 0 switches pop mode off, and any other type leaves pop mode as it was. The
				// final mode depends on whether this or setKeyBoardView ran last.
				if (type == 0) {
					cKeyBoards.get(i).setPopMode(false);
				}
				
				break;
			}
		}  
	}
	
	/**
	 * 设置键盘按钮类型
	 * @param kbdName 控件名
	 * @param style 键盘按钮类型
	 */	
	@JavascriptInterface
	public void setKeyBoardStyle(String kbdName, short style)
	{		
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setSoftkbdStyle(style);
				break;
			}
		}  
	}
	
	/**
	 * 设置键盘视图, 视图为1时打开弹出模式
	 * @param kbdName 控件名
	 * @param view 键盘view
	 */	
	@JavascriptInterface
	public void setKeyBoardView(String kbdName, short view)
	{		
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setSoftkbdView(view);
				// View 1 switches pop mode on, and other views leave it unchanged. Together with
				// setKeyBoardType, whichever call ran last decides.
				if (view == 1) {
					cKeyBoards.get(i).setPopMode(true);
				}
				
				break;
			}
		}  
	}
	
	/**
	 * 设置键盘随机性
	 * @param kbdName 控件名
	 * @param isRandom bool值 是否随机
	 */		
	@JavascriptInterface
	public void setKeyBoardRandom(String kbdName, boolean isRandom)
	{		
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setSoftkbdRandom(isRandom);
				break;
			}
		}  
	}
	
	/**
	 * 设置键盘随机性
	 * @param kbdName 控件名
	 * @param isRandom short值 是否随机 值==0 不随机 !=0 随机
	 */		
	@JavascriptInterface
	public void setKeyBoardRandom(String kbdName, short isRandom)
	{		
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				// Any nonzero value, for example -1 or 2, counts as random.
				if (isRandom == 0) 
				{
					cKeyBoards.get(i).setSoftkbdRandom(false);
				}
				else
				{
					cKeyBoards.get(i).setSoftkbdRandom(true);
				}
				break;
			}
		}  
	}
	
	/**
	 * 获取输入值
	 * @param kbdName 键盘名
	 * @param algorithm 算法
	 * @return 未找到键盘返回null
	 */	
	@JavascriptInterface
	public String getValue(String kbdName, String algorithm)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).getValue(algorithm);
			}
		}
		
		return null;
	}
	
	/**
	 * 获取密文
	 * @param kbdName 键盘名
	 * @param pinAlgorithm 加密算法
	 * @return	密文, 未找到键盘返回null
	 */	
	@JavascriptInterface
	public String getPinValue(String kbdName, String pinAlgorithm)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).getPinValue(pinAlgorithm);
			}
		}
		
		return null;
	}
	
	/**
	 * 设置键盘输入内容最大长度属性
	 * @param kbdName 键盘名
	 * @param maxLength 键盘输入内容最大长度
	 */
	@JavascriptInterface
	public void setMaxLength(String kbdName, short maxLength)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setMaxLength(maxLength);
				break;
			}
		}
	}
	
	/**
	 * 设置键盘输入内容最小长度属性
	 * @param kbdName 键盘名
	 * @param minLength 键盘输入内容最小长度
	 */
	@JavascriptInterface
	public void setMinLength(String kbdName, short minLength)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setMinLength(minLength);
				break;
			}
		}
	}
	
	
	/**
	 * 设置键盘输入的内容类型属性
	 * @param kbdName 键盘名
	 * @param contentType 内容类型
	 */
	@JavascriptInterface
	public void setContentType(String kbdName, int contentType)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setContentType(contentType);
				
				break;
			}
		}
	}
	
	/**
	 * 根据后台提供的公钥参数，生成公钥，用于产生密文
	 * @param kbdName 键盘名
	 * @param publicKey 公钥参数
	 * @return	true 设置成功 false 设置失败或未找到键盘
	 */	
	@JavascriptInterface
	public boolean publicKeyModulus(String kbdName, String publicKey)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).publicKeyModulus(publicKey);
			}
		}
		
		// false covers both an unknown name and a key the keyboard rejected.
		return false;
	}
	
	/**
	 * 设置应用提供的公钥，用于产生密文
	 * @param kbdName 键盘名
	 * @param publicKey 公钥参数
	 * @return	true 设置成功 false 设置失败或未找到键盘
	 */	
	@JavascriptInterface
	public boolean publicKeyAppModulus(String kbdName, String publicKey)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).publicKeyAppModulus(publicKey);
			}
		}
		
		return false;
	}
	
	/**
	 * 设置应用提供的椭圆曲线公钥，用于产生密文
	 * @param kbdName 键盘名
	 * @param publicKey 椭圆曲线公钥
	 * @param info 附加信息
	 * @return	true 设置成功 false 设置失败或未找到键盘
	 */	
	@JavascriptInterface
	public boolean publicKeyECC(String kbdName, String publicKey, String info)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).publicKeyECC(publicKey, info);
			}
		}
		
		return false;
	}
	
	/**
	 * 检验输入内容是否符合属性
	 * @param kbdName 键盘名
	 * @return 校验结果, 未找到键盘返回-1
	 */
	@JavascriptInterface
	public short verify(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).verify();
			}
		}
		
		return -1;
	}
	
	
	/**
	 * 获取键盘长度
	 * @param kbdName 键盘名
	 * @return 键盘长度
	 */
	@JavascriptInterface
	public short getLength(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).getLength();
			}
		}
		
		// An unknown name returns 0, the same as an empty keyboard, so callers cannot tell the two
		// apart.
		return 0;
	}
	
	/**
	 * 获取键盘版本号
	 * @param kbdName 键盘名
	 * @return 键盘版本号
	 */
	@JavascriptInterface
	public long getVersion(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).getVersion();
			}
		}
		
		// 0 is returned for an unknown name.
		return 0;
	}
	
	/**
	 * 获取键盘复杂程度
	 * @param kbdName 键盘名
	 * @return 键盘复杂程度
	 */
	@JavascriptInterface
	public char getComplexDegree(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).getComplexDegree();
			}
		}
		
		// 'E' is returned for an unknown name.
		return 'E';
	}
	
	/**
	 * 获取最近一次错误信息
	 * @param kbdName 键盘名
	 * @return 错误信息, 未找到键盘返回null
	 */
	@JavascriptInterface
	public String lastError(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).lastError();
			}
		}
		
		return null;
	}
	
	/**
	 * 设置Accepts属性
	 * @param kbdName 键盘名
	 * @param accepts Accepts属性值
	 */
	@JavascriptInterface
	public void setAccepts(String kbdName, String accepts)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setAccepts(accepts);
				break;
			}
		}
	}
	
	/**
	 * 设置DictionaryFilter属性
	 * @param kbdName 键盘名
	 * @param dictionaryFilter DictionaryFilter属性值
	 */
	@JavascriptInterface
	public void setDictionaryFilter(String kbdName, String dictionaryFilter)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setDictionaryFilter(dictionaryFilter);
				
				break;
			}
		}
	}
	
	/**
	 * 获取测量值
	 * @param kbdName 键盘名
	 */
	@JavascriptInterface
	public String getMeasureValue(String kbdName)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				return cKeyBoards.get(i).getMeasureValue();
			}
		}
		
		return null;
	}
	
	/**
	 * 设置完成模式
	 * @param kbdName 键盘名
	 * @param finishMode 完成模式
	 */
	@JavascriptInterface
	public void setFinishMode(String kbdName, short finishMode)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setFinishMode(finishMode);
				
				break;
			}
		}
	}
	
	/**
	 * 设置缩放比例
	 * @param kbdName 键盘名
	 * @param widthRetio 比（宽度）
	 * @param heightRetio 比（高度）
	 */
	@JavascriptInterface
	public void setZoomOut(String kbdName, float widthRetio, float heightRetio)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setZoomOut(widthRetio, heightRetio);
				
				break;
			}
		}
	}
	
	/**
	 * 设置加密模式 
	 * @param kbdName 键盘名
	 * @param algorithmCode 加密模式
	 */
	@JavascriptInterface
	public void setAlgorithmCode(String kbdName, String algorithmCode)
	{
		int i;
		
		for (i = 0; i < cKeyBoards.size(); i++)
		{
			if (saKbdName.get(i).equals(kbdName))
			{
				cKeyBoards.get(i).setAlgorithmCode(algorithmCode);
				
				break;
			}
		}
	}
	
	public int getCipherText(String keyName, String algorithm, String plainText, String exKey, String exText, StringBuffer cipherText)
	{
		return JniLib1501127043.cI(new Object[]{this,keyName,algorithm,plainText,exKey,exText,cipherText,243});
	}
}
