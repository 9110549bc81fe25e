/*
 * Validates the module ID at the first operation of each module. The ID must be at least six
 * characters, start with lowercase 'd', and have characters two to six each match one of the
 * configured NUM patterns. Later operations in the same module are not checked.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 *
 * CheckForProperModID_SPSR
 */
public class CheckForProperModID_SPSR extends BusinessRule {

	/**
	 * Patterns against which each single character at positions two to six is tested on its own.
	 */
	private List numList = null;
    
    public static final String PRM_NUM = "NUM";
    
    // 標準コンストラクタ
    public CheckForProperModID_SPSR() { super(); }
    
    /*
     * プロパティコンフィグレーション
     */
    public void configure(BRProperties properties) { 
        numList = properties.requireStringPatternList( PRM_NUM );
    }
    
    public String getRuleDescription() {
        return "Proper Module ID";
    }
    /*
     * 実行
     */
    public void applyRuleTo(BROperation operation, int index) throws SMException {

		// The length test comes first and short-circuits, so substring never reaches past a short
		// ID. With numList matching digits, "d12345" passes, "d1234" fails on length and "D12345"
		// fails on case. Characters after the sixth are not examined.
		String modID = operation.getModule().getIdentifier();

		// 最初のオペレーション以外はチェック必要なし
		if(isFirstOperInModule( operation, index )) {
		    // 文字数は指定  
		    // 1文字目はアルファベットの中の固定(Lot Type)
		    // 2文字目以後は数字(Exposure code)
		    if (modID.length() < 6 || !(modID.substring(0,1).equals("d")&&
	    		matchesAny(modID.substring(1,2),numList)&&
	    		matchesAny(modID.substring(2,3),numList)&&
	    		matchesAny(modID.substring(3,4),numList)&&
	    		matchesAny(modID.substring(4,5),numList)&&
	    		matchesAny(modID.substring(5,6),numList) ) ) 
			addRuleViolation( operation, "Invalid Module ID." );
        }
    }
    
    // 詳細説明の出力
    public String getRuleDocumentation() {
        return "The first character of SPSR Module PD Id must be 'd' and "
		+ "the 2nd to 6th characters must be numeric."; 
    }
}
