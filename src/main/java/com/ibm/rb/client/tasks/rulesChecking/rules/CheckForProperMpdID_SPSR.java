/*
 * Validates the main PD ID once, at the operation with index 0. The ID must be at least six
 * characters, begin with lowercase 'd', and have characters two to six each match a configured NUM
 * pattern; otherwise one violation is recorded on that first operation.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 *
 * CheckForProperMpdID_SPSR
 */
public class CheckForProperMpdID_SPSR extends BusinessRule {

	private List numList = null;
    
    public static final String PRM_NUM = "NUM";
    
    // 標準コンストラクタ
    public CheckForProperMpdID_SPSR() { super(); }
    
    /*
     * プロパティコンフィグレーション
     */
    public void configure(BRProperties properties) { 
        numList = properties.requireStringPatternList( PRM_NUM );
    }
    
    public String getRuleDescription() {
        return "Proper Main PD ID";
    }
    /*
     * 実行
     */
    public void applyRuleTo(BROperation operation, int index) throws SMException {

		// The ID is read for every operation but tested only at index 0. The length test leads the
		// conjunction, so the substrings below never run on an ID shorter than six characters.
		String mpdID = operation.getMainProcessDefinitionIdentifier();

		// 最初のオペレーション以外はチェック必要なし
		if(index == 0) {
		    // 文字数は指定  
		    // 1文字目はアルファベットの中の固定(Lot Type)
		    // 2文字目以後は数字(Exposure code)
		    if (!(mpdID.length() >= 6 &&
	    		mpdID.substring(0,1).equals("d")&&
	    		matchesAny(mpdID.substring(1,2),numList)&&
	    		matchesAny(mpdID.substring(2,3),numList)&&
	    		matchesAny(mpdID.substring(3,4),numList)&&
	    		matchesAny(mpdID.substring(4,5),numList)&&
	    		matchesAny(mpdID.substring(5,6),numList) ) ) 
			addRuleViolation( operation, "Invalid Main PD ID");
        }
    }
    
    // 詳細説明の出力
    public String getRuleDocumentation() {
        return "The first character of SPSR Main PD Id must be 'd' and "
		+ "the 2nd to 6th characters must be numeric."; 
    }
}
