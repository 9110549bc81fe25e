/*
 * Holds one recipe's information as a mutable object and converts it to and from the
 * brRecipeInfo__100 struct. Each field starts unset: reference fields are null and the three flags
 * are -1. Each field has get, has, clear and set methods built on that unset state. initFrom and
 * the struct constructor read every struct field in. copyTo and createStruct write back only the
 * fields whose has method returns true. The static createArray and createStructArray apply the
 * same conversions element by element, and the nested equipment, user group and user data set
 * arrays go through ObjectIdentifierDTO and UserDataSetDTO.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brRecipeInfo__100;

public class RecipeInfoDTO extends AbstractDTO 
{
    /**
     * Reference fields use null to mean unset. The has methods test only for null, so an empty
     * string counts as set and is copied into the struct.
     */
    public String identifier = null;
    public String recipeNameSpace = null;
    public String recipeId = null;
    public String version = null;
    public String description = null;
    /**
     * The three flags are tri-state ints: -1 is unset, 0 is false and 1 is true. The set and clear
     * methods only ever write those values. Because the fields are public, other values can still
     * appear. In that case the get methods treat anything but 1 as false, and the has methods
     * treat anything but -1 as set.
     */
    public int forceDownloadFlag = -1;
    public int recipeBodyConfirmFlag = -1;
    public int conditionalDownloadFlag = -1;
    public String fileLocation = null;
    public ObjectIdentifierDTO[] equipments = null;
    public ObjectIdentifierDTO[] userGroups = null;
    public UserDataSetDTO[] userDataSets = null;

    public RecipeInfoDTO()
    {
        super();
    }

    /**
     * Delegates to initFrom, so a null struct gives an object with every field unset.
     */
    public RecipeInfoDTO(brRecipeInfo__100 struct)
    {
        super();
        initFrom(struct);
    }

    public java.lang.String getIdentifier()
    {
        return identifier;
    }

    public boolean hasIdentifier()
    {
        if ( identifier != null )
            return true;
        else
            return false;
    }

    public void clearIdentifier()
    {
        identifier = null;
    }

    public void setIdentifier(java.lang.String identifier)
    {
        this.identifier = identifier;
    }

    public java.lang.String getRecipeNameSpace()
    {
        return recipeNameSpace;
    }

    public boolean hasRecipeNameSpace()
    {
        if ( recipeNameSpace != null )
            return true;
        else
            return false;
    }

    public void clearRecipeNameSpace()
    {
        recipeNameSpace = null;
    }

    public void setRecipeNameSpace(java.lang.String recipeNameSpace)
    {
        this.recipeNameSpace = recipeNameSpace;
    }

    public java.lang.String getRecipeId()
    {
        return recipeId;
    }

    public boolean hasRecipeId()
    {
        if ( recipeId != null )
            return true;
        else
            return false;
    }

    public void clearRecipeId()
    {
        recipeId = null;
    }

    public void setRecipeId(java.lang.String recipeId)
    {
        this.recipeId = recipeId;
    }

    public java.lang.String getVersion()
    {
        return version;
    }

    public boolean hasVersion()
    {
        if ( version != null )
            return true;
        else
            return false;
    }

    public void clearVersion()
    {
        version = null;
    }

    public void setVersion(java.lang.String version)
    {
        this.version = version;
    }

    public java.lang.String getDescription()
    {
        return description;
    }

    public boolean hasDescription()
    {
        if ( description != null )
            return true;
        else
            return false;
    }

    public void clearDescription()
    {
        description = null;
    }

    public void setDescription(java.lang.String description)
    {
        this.description = description;
    }

    /**
     * Collapses the tri-state to a boolean, so unset (-1) and false (0) both return false. Call
     * hasForceDownloadFlag first to tell them apart.
     */
    public boolean getForceDownloadFlag()
    {
        if ( forceDownloadFlag == 1 )
            return true;
        else
            return false;
    }

    public boolean hasForceDownloadFlag()
    {
        if ( forceDownloadFlag != -1 )
            return true;
        else
            return false;
    }

    public void clearForceDownloadFlag()
    {
        forceDownloadFlag = -1;
    }

    /**
     * Maps true to 1 and false to 0, so either call marks the flag as set. Only
     * clearForceDownloadFlag returns it to -1.
     */
    public void setForceDownloadFlag(boolean forceDownloadFlag)
    {
        this.forceDownloadFlag = forceDownloadFlag ? 1 : 0;
    }

    public boolean getRecipeBodyConfirmFlag()
    {
        if ( recipeBodyConfirmFlag == 1 )
            return true;
        else
            return false;
    }

    public boolean hasRecipeBodyConfirmFlag()
    {
        if ( recipeBodyConfirmFlag != -1 )
            return true;
        else
            return false;
    }

    public void clearRecipeBodyConfirmFlag()
    {
        recipeBodyConfirmFlag = -1;
    }

    public void setRecipeBodyConfirmFlag(boolean recipeBodyConfirmFlag)
    {
        this.recipeBodyConfirmFlag = recipeBodyConfirmFlag ? 1 : 0;
    }

    public boolean getConditionalDownloadFlag()
    {
        if ( conditionalDownloadFlag == 1 )
            return true;
        else
            return false;
    }

    public boolean hasConditionalDownloadFlag()
    {
        if ( conditionalDownloadFlag != -1 )
            return true;
        else
            return false;
    }

    public void clearConditionalDownloadFlag()
    {
        conditionalDownloadFlag = -1;
    }

    public void setConditionalDownloadFlag(boolean conditionalDownloadFlag)
    {
        this.conditionalDownloadFlag = conditionalDownloadFlag ? 1 : 0;
    }

    public java.lang.String getFileLocation()
    {
        return fileLocation;
    }

    public boolean hasFileLocation()
    {
        if ( fileLocation != null )
            return true;
        else
            return false;
    }

    public void clearFileLocation()
    {
        fileLocation = null;
    }

    public void setFileLocation(java.lang.String fileLocation)
    {
        this.fileLocation = fileLocation;
    }

    public ObjectIdentifierDTO[] getEquipments()
    {
        return equipments;
    }

    public boolean hasEquipments()
    {
        if ( equipments != null )
            return true;
        else
            return false;
    }

    public void clearEquipments()
    {
        equipments = null;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to its elements show
     * through this object and any struct built from it afterwards.
     */
    public void setEquipments(ObjectIdentifierDTO[] equipments)
    {
        this.equipments = equipments;
    }

    public ObjectIdentifierDTO[] getUserGroups()
    {
        return userGroups;
    }

    public boolean hasUserGroups()
    {
        if ( userGroups != null )
            return true;
        else
            return false;
    }

    public void clearUserGroups()
    {
        userGroups = null;
    }

    public void setUserGroups(ObjectIdentifierDTO[] userGroups)
    {
        this.userGroups = userGroups;
    }

    public UserDataSetDTO[] getUserDataSets()
    {
        return userDataSets;
    }

    public boolean hasUserDataSets()
    {
        if ( userDataSets != null )
            return true;
        else
            return false;
    }

    public void clearUserDataSets()
    {
        userDataSets = null;
    }

    public void setUserDataSets(UserDataSetDTO[] userDataSets)
    {
        this.userDataSets = userDataSets;
    }

    /**
     * Writes only the fields that are set, and an unset field keeps whatever the target struct
     * already held. Copying into a struct that already holds data therefore merges rather than
     * replaces. Example: with only recipeId set and forceDownloadFlag at -1, struct.recipeId is
     * overwritten and struct.forceDownloadFlag keeps its previous value.
     */
    public void copyTo(brRecipeInfo__100 struct)
    {
        if ( hasIdentifier() )
            struct.identifier = getIdentifier();
        if ( hasRecipeNameSpace() )
            struct.recipeNameSpace = getRecipeNameSpace();
        if ( hasRecipeId() )
            struct.recipeId = getRecipeId();
        if ( hasVersion() )
            struct.version = getVersion();
        if ( hasDescription() )
            struct.description = getDescription();
        // The tri-state becomes a plain boolean here: a stored 1 writes true and a stored 0 writes
        // false.
        if ( hasForceDownloadFlag() )
            struct.forceDownloadFlag = getForceDownloadFlag();
        if ( hasRecipeBodyConfirmFlag() )
            struct.recipeBodyConfirmFlag = getRecipeBodyConfirmFlag();
        if ( hasConditionalDownloadFlag() )
            struct.conditionalDownloadFlag = getConditionalDownloadFlag();
        if ( hasFileLocation() )
            struct.fileLocation = getFileLocation();
        // Nested arrays are handed to the element types' own createStructArray, which builds
        // struct arrays from the DTO arrays.
        if ( hasEquipments() )
            struct.equipments = ObjectIdentifierDTO.createStructArray(getEquipments());
        if ( hasUserGroups() )
            struct.userGroups = ObjectIdentifierDTO.createStructArray(getUserGroups());
        if ( hasUserDataSets() )
            struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());
    }

    /**
     * Overwrites every field with no has checks, so a null string in the struct clears the
     * matching field here. The struct holds the flags as booleans, so after any non-null struct
     * all three flags are set to 0 or 1. A null struct returns before any write and leaves this
     * object unchanged.
     */
    public void initFrom(brRecipeInfo__100 struct)
    {
        if ( struct == null ) return;
        setIdentifier(struct.identifier);
        setRecipeNameSpace(struct.recipeNameSpace);
        setRecipeId(struct.recipeId);
        setVersion(struct.version);
        setDescription(struct.description);
        setForceDownloadFlag(struct.forceDownloadFlag);
        setRecipeBodyConfirmFlag(struct.recipeBodyConfirmFlag);
        setConditionalDownloadFlag(struct.conditionalDownloadFlag);
        setFileLocation(struct.fileLocation);
        setEquipments(ObjectIdentifierDTO.createArray(struct.equipments));
        setUserGroups(ObjectIdentifierDTO.createArray(struct.userGroups));
        setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));
    }

    /**
     * Starts from a newly constructed struct, so fields unset here keep that struct's default
     * values.
     */
    public brRecipeInfo__100 createStruct()
    {
        brRecipeInfo__100 struct = new brRecipeInfo__100();
        copyTo(struct);
        return struct;
    }

    /**
     * Needs a non-null array with no null elements, because it reads dataArray.length and calls
     * createStruct on each entry. The result keeps the input's length and order.
     */
    public static brRecipeInfo__100[] createStructArray(RecipeInfoDTO[] dataArray)
    {
        brRecipeInfo__100[] array = new brRecipeInfo__100[dataArray.length];
        for (int i=0; i<dataArray.length; i++)
        {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }
    
    /**
     * Returns null for null input. A null element becomes a RecipeInfoDTO with every field unset,
     * because initFrom returns early on null.
     */
    public static RecipeInfoDTO[] createArray(brRecipeInfo__100[] array)
    {
        if ( array == null )
            return null;
        
        RecipeInfoDTO[] dataArray = new RecipeInfoDTO[array.length];
        for (int i=0; i<dataArray.length; i++)
        {
            dataArray[i] = new RecipeInfoDTO(array[i]);
        }
        return dataArray;
    }
}
